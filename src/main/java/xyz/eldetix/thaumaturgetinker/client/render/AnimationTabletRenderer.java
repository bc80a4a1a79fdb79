/*
 * Draws an animation tablet block entity. First come three flat textured overlays above the block:
 * two spin with the tile's tick counter, and one is turned to face the block's direction. Then the
 * stack in inventory slot 0 is drawn bobbing, wobbling and swinging by the tile's swingProgress.
 * The facing picks an index from 0 to 3, which selects both a yaw angle and a per-facing offset,
 * so both lookup arrays must stay in the switch's order. Every transform sits between a push and a
 * pop, so the caller's pose is left unchanged.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import xyz.eldetix.thaumaturgetinker.block.entity.AnimationTabletEntity;

/** Tablet overlays and the held item, swinging with the tablet's click */
public final class AnimationTabletRenderer implements BlockEntityRenderer<AnimationTabletEntity> {

    private final ItemRenderer itemRenderer;

    public AnimationTabletRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(AnimationTabletEntity tile, float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        Direction facing = tile.facing();
        // EAST, and any direction not listed (such as UP or DOWN), falls to index 3.
        int index = switch (facing) {
            case NORTH -> 0;
            case SOUTH -> 1;
            case WEST -> 2;
            default -> 3;
        };
        // For example, NORTH gives index 0 and 270 degrees, and WEST gives index 2 and 0 degrees.
        int degrees = new int[]{270, 90, 0, 180}[index];
        // Adding the partial tick to the tick counter gives smooth spinning between game ticks.
        float time = tile.ticks + partialTicks;
        // overlays
        renderOverlay(time, pose, buffers, "atcenter", -1, 0.65f, 0.13f, 0f);
        // The side overlay spins with sign 1, the opposite way to the center one; its texture and
        // its height (0.13 or 0.131) both depend on leftClick.
        renderOverlay(time, pose, buffers, tile.leftClick ? "atleft" : "atright",
                1, 1f, tile.leftClick ? 0.13f : 0.131f, 0f);
        // Sign 0 gives a fixed angle rather than a spin: degrees + 90, which is 360 for NORTH.
        renderOverlay(time, pose, buffers, "atfacingindent", 0, 0.5f, 0.13f, degrees + 90f);

        ItemStack stack = tile.inventory.getItem(0);
        if (stack.isEmpty()) {
            return;
        }
        pose.pushPose();
        pose.mulPose(Axis.YP.rotationDegrees(degrees));
        // This bob uses wall-clock time, not tile ticks: a cosine with a period of about 3.8 s
        // (600·2π ms) and an amplitude of 1/18 block.
        pose.translate(0.1d, 0.2d + Math.cos(System.currentTimeMillis() / 600.0) / 18.0, 0.5d);
        // There is one row per facing index, and only the x and z columns are read; the middle
        // column is ignored.
        float[][] shifts = {{0, 0, -1}, {-1, 0, 0}, {0, 0, 0}, {-1, 0, -1}};
        pose.translate(shifts[index][0], 0f, shifts[index][2]);
        pose.scale(0.8f, 0.8f, 0.8f);
        // Moving out, rotating and moving back pivots the swing around (0.5, 0, 0.5) instead of
        // the local origin.
        pose.translate(0.5d, 0.0d, 0.5d);
        pose.mulPose(Axis.ZP.rotationDegrees(tile.swingProgress));
        pose.translate(-0.5d, 0.0d, -0.5d);
        // The item also slides with the swing; at swingProgress 50 it moves -0.2 in x and +0.05 in
        // y.
        pose.translate(-tile.swingProgress / 250.0f, tile.swingProgress / 1000.0f, 0.0f);
        // Adds a wobble of up to ±5 degrees about the diagonal (1,0,1) axis, with a wall-clock
        // period of about 2.5 s.
        pose.mulPose(new Quaternionf().rotationAxis(
                (float) Math.toRadians(Math.cos(System.currentTimeMillis() / 400.0) * 5.0),
                new Vector3f(1f, 0f, 1f).normalize()));
        pose.translate(0.5d, 0.55d, 0.0d);
        float size = (stack.getItem() instanceof BlockItem) ? 2.5f : 1.5f;
        pose.scale(size, size, size);
        itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, light, OverlayTexture.NO_OVERLAY,
                pose, buffers, tile.getLevel(), 0);
        pose.popPose();
    }

    /**
     * Draws one square of the given side length, untinted and full-bright, centered over the block
     * at the given height, using thaumaturgetinker:textures/misc/<texture>.png. A rotationSign of
     * 0 uses baseDegrees; any other sign spins one degree per tick in that direction.
     */
    private static void renderOverlay(float time, PoseStack pose, MultiBufferSource buffers,
                                      String texture, int rotationSign, float size, float height,
                                      float baseDegrees) {
        pose.pushPose();
        pose.translate(0.5d, height, 0.5d);
        pose.mulPose(Axis.YP.rotationDegrees(
                rotationSign == 0 ? baseDegrees : (time * rotationSign % 360.0f)));
        ResourceLocation tex = ResourceLocation.fromNamespaceAndPath(
                "thaumaturgetinker", "textures/misc/" + texture + ".png");
        VertexConsumer out = buffers.getBuffer(RenderType.entityTranslucent(tex));
        PoseStack.Pose p = pose.last();
        float h = size / 2;
        // quad -h..h in the XZ plane
        float[][] corners = {{-h, h, 0, 1}, {h, h, 1, 1}, {h, -h, 1, 0}, {-h, -h, 0, 0}};
        for (float[] c : corners) {
            // Vertices use full-bright light and an up-facing normal, so overlays ignore the light
            // value passed to render.
            out.addVertex(p.pose(), c[0], 0f, c[1])
                    .setColor(255, 255, 255, 255)
                    .setUv(c[2], c[3])
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(LightTexture.FULL_BRIGHT)
                    .setNormal(p, 0f, 1f, 0f);
        }
        pose.popPose();
    }
}
