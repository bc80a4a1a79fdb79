/*
 * Once per frame, at the after-particles stage, draws ghost copies of a placement mirror's chosen
 * block. It does this for every player in the client level holding a mirror in either hand. The
 * number drawn is capped by the mirror's target list and, outside creative instabuild, by
 * PlacementMirror.available. The ghosts are item models placed by subtracting the camera position,
 * since the event's pose stack is relative to the camera. The rendered counter is reset and
 * counted up in this same pass.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import xyz.eldetix.thaumaturgetinker.KamiStartupConfig;
import xyz.eldetix.thaumaturgetinker.TinkererConfig;
import xyz.eldetix.thaumaturgetinker.item.BlockTalisman;
import xyz.eldetix.thaumaturgetinker.item.PlacementMirror;

/** Ghost blocks over the mirror's target spots */
@EventBusSubscriber(modid = "thaumaturgetinker", value = Dist.CLIENT)
public final class PlacementMirrorPreview {

    /** How many ghosts were drawn in the last frame. */
    public static int rendered;

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // The event fires once per stage, and acting on only this one keeps ghosts from being
        // drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        // The counter is reset before the config checks, so it reads 0 whenever the preview is
        // turned off.
        rendered = 0;
        // Only drawn when both configs allow it; the mirror's block check is in the loop below.
        if (!KamiStartupConfig.enabled() || !TinkererConfig.showPlacementMirrorBlocks()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }
        Vec3 camera = event.getCamera().getPosition();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        for (AbstractClientPlayer player : mc.level.players()) {
            ItemStack mirror = player.getMainHandItem();
            // The main hand wins; the off hand is checked only when the main hand isn't holding a
            // mirror.
            if (!mirror.is(PlacementMirror.ITEM.get())) {
                mirror = player.getOffhandItem();
            }
            if (!mirror.is(PlacementMirror.ITEM.get()) ||
                    BlockTalisman.block(mirror) == Blocks.AIR) {
                continue;
            }
            List<BlockPos> positions = PlacementMirror.targets(mirror, player);
            // Creative instabuild shows every target; otherwise the ghosts are capped at the
            // number available.
            long maxBlocks = player.getAbilities().instabuild
                    ? positions.size() : PlacementMirror.available(mirror, player);
            if (maxBlocks <= 0 || positions.isEmpty()) {
                continue;
            }
            // For example, 9 targets with 4 available draws the first 4 positions in list order.
            int limit = (int) Math.min(positions.size(), maxBlocks);
            // One stack is built per player and reused for every ghost of that player.
            ItemStack stack = new ItemStack(BlockTalisman.block(mirror));
            for (int i = 0; i < limit; i++) {
                BlockPos at = positions.get(i);
                pose.pushPose();
                try {
                    // Converts the world position to camera-relative coordinates; the +0.5 centers
                    // the ghost in its block.
                    pose.translate(at.getX() + 0.5d - camera.x,
                            at.getY() + 0.5d - camera.y,
                            at.getZ() + 0.5d - camera.z);
                    // Light is sampled at each target, so ghosts match the brightness around them.
                    mc.getItemRenderer().renderStatic(stack, ItemDisplayContext.FIXED,
                            LevelRenderer.getLightColor(mc.level, at),
                            OverlayTexture.NO_OVERLAY, pose, buffers, mc.level, 0);
                    rendered++;
                } finally {
                    pose.popPose();
                }
            }
        }
    }

    private PlacementMirrorPreview() {}
}
