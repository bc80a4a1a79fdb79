// Stand-in for NeoForge: the loader that finds the mod, constructs it, fires the loading events and starts a game.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Launcher {
    /** What a booted game hands to a caller: the server, the logged-in player and the client. */
    public record Game(MinecraftServer server, ServerPlayer player, Minecraft client, ModContainer container,
                       IEventBus modBus, Object mod) {
        /** Runs one game tick: the server's, then the client's. */
        public void tick() {
            server.tickServer(() -> true);
            client.tick();
        }

        public void tick(int ticks) {
            for (int i = 0; i < ticks; i++) tick();
        }
    }

    private static Game game;

    private Launcher() {}

    public static void main(String[] args) {
        Game booted = boot();
        System.out.println("Mod " + booted.container().getModId() + " loaded.");
        for (ResourceKey<? extends Registry<?>> key : BuiltInRegistries.REGISTRATION_ORDER) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
            long count = registry.keySet().stream()
                    .filter(id -> id.getNamespace().equals(booted.container().getModId())).count();
            if (count > 0) System.out.println("  " + key.location() + ": " + count);
        }
        for (var entry : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            if (!entry.getKey().location().getNamespace().equals(booted.container().getModId())) continue;
            CreativeModeTab tab = entry.getValue();
            System.out.println("Creative tab " + entry.getKey().location() + ":");
            for (ItemStack stack : tab.getDisplayItems()) {
                System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
            }
        }
        booted.tick(20);
        System.out.println("Ran 20 ticks; levels: " + booted.server().levelKeys());
        System.exit(0);
    }

    /** Boots the game once per JVM: loads the mod, starts a server with a logged-in player and a client. */
    public static synchronized Game boot() {
        if (game != null) return game;
        try {
            game = start();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Boot failed", e);
        }
        return game;
    }

    private static Game start() throws ReflectiveOperationException, IOException {
        ModInfo info = findMod();
        IEventBus modBus = BusBuilder.builder().build();
        ModList.get().add(info.modId);
        ModContainer container = new ModContainer(info.modId, modBus);

        net.minecraft.server.Bootstrap.bootStrap();
        // The host's mods come first, so their registries and content exist before the add-on's.
        new com.leclowndu93150.thaumaturge.Thaumaturge(modBus);
        Object mod = Class.forName(info.modClass).getConstructor(IEventBus.class, ModContainer.class)
                .newInstance(modBus, container);
        for (String subscriber : info.subscribers) subscribe(Class.forName(subscriber), modBus);
        container.loadConfig(ModConfig.Type.COMMON);

        for (ResourceKey<? extends Registry<?>> key : BuiltInRegistries.REGISTRATION_ORDER) {
            modBus.post(new RegisterEvent(key, BuiltInRegistries.REGISTRY.get(key.location())));
        }
        FMLCommonSetupEvent setup = modBus.post(new FMLCommonSetupEvent(container));
        // Queued setup work runs right away on this thread, whereas NeoForge runs it on the main
        // thread once every mod has handled the event.
        setup.runQueuedWork();
        modBus.post(new RegisterPayloadHandlersEvent());
        // This launcher gives chests the item handler capability itself, whereas in NeoForge its
        // own capability listener registers vanilla containers such as chests.
        modBus.post(new RegisterCapabilitiesEvent()).registerBlockEntity(net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK, net.minecraft.world.level.block.entity.BlockEntityType.CHEST, (c, side) -> new net.neoforged.neoforge.items.wrapper.InvWrapper(c));
        Minecraft.setup(modBus, container);
        List<Object> jeiPlugins = new ArrayList<>();
        for (String plugin : info.jeiPlugins) jeiPlugins.add(Class.forName(plugin).getConstructor().newInstance());
        mezz.jei.library.JeiHost.load(jeiPlugins);
        top.theillusivec4.curios.CuriosHost.init();

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), "Dev");
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        Minecraft client = Minecraft.start(server, player);
        MixinAgent.audit();
        return new Game(server, player, client, container, modBus, mod);
    }

    /** Puts each static @SubscribeEvent method on the mod bus or the game bus, by its event type. */
    private static void subscribe(Class<?> type, IEventBus modBus) throws IllegalAccessException {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
            @SuppressWarnings("unchecked")
            Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            MethodHandle handle = MethodHandles.lookup().unreflect(method);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
                try {
                    handle.invoke(event);
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    private record ModInfo(String modId, String modClass, List<String> subscribers, List<String> jeiPlugins) {}

    /** Finds the mod through META-INF/neoforge.mods.toml and reads its classes' annotations with ASM. */
    private static ModInfo findMod() throws IOException {
        URL toml = Launcher.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // Only the first modId is taken, by a regex, whereas FML parses the TOML and loads every
        // [[mods]] entry in it.
        Matcher id = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!id.find()) throw new IllegalStateException("neoforge.mods.toml names no modId");
        String modId = id.group(1);
        String rootUri = toml.toString().substring(0, toml.toString().length() - "META-INF/neoforge.mods.toml".length());
        List<String> mods = new ArrayList<>(), subscribers = new ArrayList<>(), plugins = new ArrayList<>();
        FileSystem jar = null;
        Path root;
        if (rootUri.startsWith("jar:")) {
            jar = FileSystems.newFileSystem(java.net.URI.create(rootUri.substring(0, rootUri.length() - 2)), Map.of());
            root = jar.getPath("/");
        } else {
            root = Path.of(java.net.URI.create(rootUri));
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class")).sorted()::iterator) {
                scan(Files.readAllBytes(file), modId, mods, subscribers, plugins);
            }
        } finally {
            if (jar != null) jar.close();
        }
        if (mods.size() != 1) throw new IllegalStateException("Expected one @Mod(\"" + modId + "\") class, found " + mods);
        return new ModInfo(modId, mods.getFirst(), Collections.unmodifiableList(subscribers), plugins);
    }

    private static void scan(byte[] bytes, String modId, List<String> mods, List<String> subscribers, List<String> plugins) {
        ClassReader reader = new ClassReader(bytes);
        String name = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                return switch (descriptor) {
                    case "Lnet/neoforged/fml/common/Mod;" -> new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public void visit(String key, Object value) {
                            if (key.equals("value") && modId.equals(value)) mods.add(name);
                        }
                    };
                    case "Lnet/neoforged/fml/common/EventBusSubscriber;" -> new AnnotationVisitor(Opcodes.ASM9) {
                        private String owner = "";
                        @Override public void visit(String key, Object value) {
                            if (key.equals("modid")) owner = (String) value;
                        }
                        // Client-only subscribers are taken too: this host always runs a client.
                        @Override public void visitEnd() {
                            if (owner.isEmpty() || owner.equals(modId)) subscribers.add(name);
                        }
                    };
                    case "Lmezz/jei/api/JeiPlugin;" -> {
                        plugins.add(name);
                        yield null;
                    }
                    default -> null;
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
