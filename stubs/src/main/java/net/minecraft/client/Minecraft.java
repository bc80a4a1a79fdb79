// Stand-in for Minecraft: the client: player (ticked, and made anew on a respawn packet), level, screen, input, recorded frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import static net.neoforged.neoforge.common.NeoForge.EVENT_BUS;

public class Minecraft {
    private static Minecraft instance;
    private static RegisterGuiLayersEvent guiLayers;
    private static List<KeyMapping> keys;
    public static List<Pack> packs;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public HitResult hitResult;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final Font font = new Font();
    public final Options options = new Options();
    public final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public final EntityRenderDispatcher entityRenderer = new EntityRenderDispatcher();
    public final List<BlockEntity> blockEntitiesRendered = new ArrayList<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    private final MinecraftServer server;
    private final Camera camera = new Camera();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public final Set<Integer> keysDown = new HashSet<>();
    public double mouseX, mouseY;

    private Minecraft(MinecraftServer server) {
        this.server = server;
        options.keyMappings = keys.toArray(KeyMapping[]::new);
        EntityRenderersEvent.RegisterRenderers.PROVIDERS.forEach((t, p) -> blockEntityRenderers.put(t, p.create(new BlockEntityRendererProvider.Context(blockRenderer, itemRenderer))));
    }
    public static Minecraft getInstance() { return instance; }

    public static void setup(IEventBus modBus, ModContainer container) {
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        keys = modBus.post(new RegisterKeyMappingsEvent()).mappings;
        guiLayers = modBus.post(new RegisterGuiLayersEvent());
        modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
        modBus.post(new RegisterDimensionSpecialEffectsEvent());
        packs = modBus.post(new AddPackFindersEvent()).found;
        var reload = modBus.post(new RegisterClientReloadListenersEvent()).listeners;
        modBus.post(new FMLClientSetupEvent(container)).runQueuedWork();
        var resources = new MultiPackResourceManager(PackType.CLIENT_RESOURCES);
        reload.forEach(l -> PreparableReloadListener.reloadNow(l, resources));
    }
    public static Minecraft start(MinecraftServer server, ServerPlayer player) {
        Minecraft mc = instance = new Minecraft(server);
        mc.join(player);
        PacketDistributor.clientPlayer = sp -> sp == mc.player.serverPlayer() ? mc.player : sp;
        PacketDistributor.serverPlayer = () -> mc.player.serverPlayer();
        ServerPlayer.RESPAWN_SENT = sp -> { if (sp == mc.player.serverPlayer()) { mc.join(sp); mc.setScreen(null); } };
        ServerPlayer.MENU_OPENED = m -> { if (m.player() == mc.player.serverPlayer()) MenuScreens.open(m.menu().getType(), m.menu(), m.title()); };
        return mc;
    }
    private void join(ServerPlayer sp) { player = new LocalPlayer(level = new ClientLevel(sp.level()), sp); }

    /**
     * Returns a new Window on each call; Minecraft returns its one window.
     */
    public Window getWindow() { return new Window(); }
    public RenderBuffers renderBuffers() { return () -> buffers; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public void execute(Runnable task) { tasks.add(task); }
    /**
     * The old screen gets no removed call and the new one is always sized 427 by 240, whereas
     * Minecraft calls removed on the old screen and sizes the new one from the scaled window.
     */
    public void setScreen(Screen next) { if ((screen = next) != null) next.init(this, 427, 240); }

    public void tick() {
        tasks.removeIf(t -> { t.run(); return true; });
        var players = server.getPlayerList().getPlayers();
        if (!players.isEmpty() && players.getFirst() != player.serverPlayer()) { join(players.getFirst()); setScreen(null); }
        EVENT_BUS.post(new ClientTickEvent.Pre());
        player.sync();
        if (!EVENT_BUS.post(new EntityTickEvent.Pre(player)).isCanceled()) { player.tick(); EVENT_BUS.post(new EntityTickEvent.Post(player)); }
        Vec3 eye = player.getEyePosition();
        hitResult = level.clip(new ClipContext(eye, eye.add(player.getViewVector(1f).scale(player.blockInteractionRange())), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        level.tick();
        if (screen instanceof AbstractContainerScreen<?> s && player.serverPlayer().containerMenu.containerId != s.getMenu().containerId) setScreen(null);
        if (screen != null) screen.tick();
        EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void moveMouse(double x, double y, int dragButton) {
        if (screen != null && dragButton >= 0) screen.mouseDragged(x, y, dragButton, x - mouseX, y - mouseY);
        mouseX = x; mouseY = y;
    }
    public boolean scroll(double dx, double dy) { return screen != null && (EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, dx, dy)).isCanceled() || screen.mouseScrolled(mouseX, mouseY, dx, dy)); }
    public boolean click(double x, double y, int button) { moveMouse(x, y, -1); return screen != null && screen.mouseClicked(x, y, button); }
    public void pressKey(int key) {
        if (screen != null) screen.keyPressed(key, 0, 0);
        else for (KeyMapping k : options.keyMappings) if (k.matches(key, 0)) k.click();
    }

    public GuiGraphics renderFrame() {
        tasks.removeIf(t -> { t.run(); return true; });
        buffers.drawn.clear();
        itemRenderer.drawn.clear();
        blockRenderer.drawn.clear();
        entityRenderer.flameSprites.clear();
        blockEntitiesRendered.clear();
        Vec3 cam = camera.position = player.getEyePosition();
        entityRenderer.cameraOrientation = com.mojang.math.Axis.YP.rotationDegrees(180 - player.getYRot());
        PoseStack pose = new PoseStack();
        for (var e : level.getAllEntities())
            if (!(e instanceof ServerPlayer))
                entityRenderer.render(e, e.getX() - cam.x, e.getY() - cam.y, e.getZ() - cam.z, e.getYRot(), 1f, pose, buffers, LevelRenderer.getLightColor(level, e.blockPosition()));
        for (var be : level.blockEntities()) if (blockEntityRenderers.get(be.getType()) instanceof BlockEntityRenderer r) {
            pose.pushPose();
            pose.translate(be.getBlockPos().getX() - cam.x, be.getBlockPos().getY() - cam.y, be.getBlockPos().getZ() - cam.z);
            r.render(be, 1f, pose, buffers, LevelRenderer.getLightColor(level, be.getBlockPos()), OverlayTexture.NO_OVERLAY);
            pose.popPose();
            blockEntitiesRendered.add(be);
        }
        if (hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) EVENT_BUS.post(new RenderHighlightEvent.Block(camera, hit, pose, buffers));
        EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, pose, camera));
        GuiGraphics g = new GuiGraphics();
        for (var layer : guiLayers.layers) { g.pose().pushPose(); layer.render(g, DeltaTracker.ONE); g.pose().popPose(); }
        EVENT_BUS.post(new RenderGuiEvent.Post(g));
        if (screen != null && !EVENT_BUS.post(new ScreenEvent.Render.Pre(screen)).isCanceled()) screen.render(g, (int) mouseX, (int) mouseY, 1f);
        return g;
    }
}
