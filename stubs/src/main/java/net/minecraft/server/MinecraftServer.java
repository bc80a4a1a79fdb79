// Stand-in for Minecraft: the integrated server: loads data, makes the levels (vanilla three plus every data dimension) and ticks them.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.*;

public class MinecraftServer implements Executor {
    /**
     * A fixed seed here; Minecraft takes the seed from the world's options.
     */
    public static final long SEED = 0x5EED_7171L;
    private static MinecraftServer current;
    public static MinecraftServer current() { return current; }
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess.Frozen registries;
    private final RecipeManager recipeManager;
    private final PotionBrewing potionBrewing;
    private final GameRules gameRules = new GameRules();
    private final PlayerList playerList = new PlayerList(this);
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCount;

    public MinecraftServer() {
        current = this;
        Blocks.FIRE.defaultBlockState();
        ResourceLocation flat = ResourceLocation.withDefaultNamespace("flat");
        if (BuiltInRegistries.CHUNK_GENERATOR.get(flat) == null) Registry.register(BuiltInRegistries.CHUNK_GENERATOR, flat, FlatLevelSource.CODEC);
        TagLoader.loadAll();
        registries = RegistryDataLoader.loadAll();
        recipeManager = new RecipeManager(registries).load();
        AddReloadListenerEvent reload = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(registries));
        ResourceManager data = new MultiPackResourceManager(PackType.SERVER_DATA);
        for (PreparableReloadListener l : reload.getListeners()) PreparableReloadListener.reloadNow(l, data);
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(registries, false, false));
        potionBrewing = PotionBrewing.bootstrap(registries);
        Registry<LevelStem> stems = registries.registry(Registries.LEVEL_STEM).orElse(null);
        // The vanilla three are flat levels from these fixed layers unless a level stem of the
        // same key was loaded; Minecraft builds them from the world's dimension settings.
        addLevel(Level.OVERWORLD, stems, new DimensionType(true, false, 0, 256, DimensionType.OVERWORLD_EFFECTS), new FlatLayerInfo(5, Blocks.BEDROCK), new FlatLayerInfo(56, Blocks.STONE), new FlatLayerInfo(2, Blocks.DIRT), new FlatLayerInfo(1, Blocks.GRASS_BLOCK));
        addLevel(Level.NETHER, stems, new DimensionType(false, true, 0, 256, ResourceLocation.withDefaultNamespace("the_nether")), new FlatLayerInfo(1, Blocks.BEDROCK), new FlatLayerInfo(63, Blocks.NETHERRACK));
        addLevel(Level.END, stems, new DimensionType(false, false, 0, 256, ResourceLocation.withDefaultNamespace("the_end")), new FlatLayerInfo(60, Blocks.END_STONE));
        if (stems != null) for (ResourceKey<LevelStem> k : stems.registryKeySet()) addLevel(Registries.levelStemToLevel(k), stems, null);
    }
    private void addLevel(ResourceKey<Level> key, Registry<LevelStem> stems, DimensionType type, FlatLayerInfo... layers) {
        LevelStem s = stems == null ? null : stems.get(Registries.levelToLevelStem(key));
        if (levels.containsKey(key) || s == null && type == null) return;
        levels.put(key, s != null ? new ServerLevel(this, key, s.type().value(), s.generator()) : new ServerLevel(this, key, type, new FlatLevelSource(new FlatLevelGeneratorSettings(List.of(layers)))));
    }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    public RegistryAccess.Frozen registryAccess() { return registries; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public PotionBrewing potionBrewing() { return potionBrewing; }
    public GameRules getGameRules() { return gameRules; }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }
    public boolean isSameThread() { return Thread.currentThread() == thread; }
    @Override public void execute(Runnable task) { if (isSameThread()) task.run(); else tasks.add(task); }
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        for (ServerLevel level : List.copyOf(levels.values())) level.tick(hasTimeLeft);
    }
}
