/*
 * Renders a ring of twelve small white cubes circling and tumbling above a warp gate, plus five
 * faint copies of the ring that lag behind it in time to form a trail. render picks the clock and
 * skips drawing when the block above is solid, then hands the pose and a quad buffer to draw. draw
 * positions and rotates each cube and calls cube to emit its faces; it is static and needs only a
 * pose, a buffer and a tick count.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import xyz.eldetix.thaumaturgetinker.block.entity.WarpGateEntity;

/**
 * Floating cubes orbiting above the gate (cube shells + spin), with faded trailing copies.
 */
public final class WarpGateRenderer implements BlockEntityRenderer<WarpGateEntity> {

    public WarpGateRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(WarpGateEntity gate, float partialTick, PoseStack pose, MultiBufferSource bufferSource,
            int packedLight, int packedOverlay) {
        // The local player's tick count is the animation clock, so every gate shares one phase;
        // with no player it falls back to 0 and the ring stands still.
        LocalPlayer player = Minecraft.getInstance().player;
        int ticks = player == null ? 0 : player.tickCount;

        Level level = gate.getLevel();
        BlockPos above = gate.getBlockPos().above();
        // Any block above with a non-empty collision shape hides the cubes, while shapeless blocks
        // above still let them draw; a null level counts as not occluded.
        boolean occluded = level != null && !level.getBlockState(above).getCollisionShape(level, above).isEmpty();
        if (occluded) {
            return;
        }

        VertexConsumer out = bufferSource.getBuffer(RenderType.debugQuads());
        draw(pose, out, ticks);
    }

    public static void draw(PoseStack pose, VertexConsumer out, int playerTicks) {
        pose.pushPose();
        // Moves the origin to the horizontal centre of the block, a quarter block above its top
        // face.
        pose.translate(0.5, 1.25, 0.5);
        for (int repeat = 5; repeat >= 0; repeat--) {
            // repeat 5 is the current frame; each lower repeat lags 0.75 ticks more, so repeat 0
            // shows the ring as it was 3.75 ticks earlier.
            double ticks = playerTicks - 0.75 * (5 - repeat);
            pose.pushPose();
            // Shifts by half the 0.0625 cube size so each cube is centred on its orbit point.
            pose.translate(-0.03125F, 0.0F, -0.03125F);
            for (int i = 0; i < 12; i++) {
                // The angle advances 4 degrees per tick, with cubes 30 degrees apart: at ticks
                // 100, 400 % 360 = 40, so cube 1 sits at 70 degrees; the int cast drops any
                // fraction.
                float deg = (int) ((ticks / 0.25) % 360 + 30 * i);
                float rad = deg * (float) Math.PI / 180F;
                // The two radii swing between 0.6 and 0.8 out of phase, so the circle becomes a
                // slowly breathing ellipse.
                float rx = (float) (0.7 + 0.1 * Math.sin(ticks / 6));
                float rz = (float) (0.7 + 0.1 * Math.cos(ticks / 6));
                float x = (float) (rx * Math.cos(rad));
                float z = (float) (rz * Math.sin(rad));
                // Bob of up to 0.1 blocks either way, offset by 50 ticks per cube so the cubes do
                // not rise together.
                float y = (float) Math.cos((ticks + 50 * i) / 5) / 10F;
                pose.pushPose();
                pose.translate(x, y, z);
                // The tumble axis wanders over time; its y part is held at 0.6 or more before
                // normalizing, which keeps it mostly upright.
                Vector3f axis = new Vector3f(
                        (float) Math.sin(ticks * 0.25) / 2,
                        (float) Math.max(0.6, Math.sin(ticks * 0.1) / 2 + 0.5),
                        (float) Math.cos(ticks * 0.25) / 2
                ).normalize();
                pose.mulPose(new Quaternionf().rotationAxis(deg * (float) Math.PI / 180F, axis));
                cube(pose.last(), out, repeat == 5 ? 1.0F : 0.2F);
                pose.popPose();
            }
            pose.popPose();
        }
        pose.popPose();
    }

    /**
     * Emits a white cube, 0.0625 blocks on a side, at the current origin as 24 vertices: six faces
     * of four corner indices each, as the quad render type expects.
     */
    private static void cube(PoseStack.Pose pose, VertexConsumer out, float alpha) {
        float s = 0.0625F;
        float[][] corners = {
                {0, 0, 0},
                {s, 0, 0},
                {s, s, 0},
                {0, s, 0},
                {0, 0, s},
                {s, 0, s},
                {s, s, s},
                {0, s, s},
        };
        int[][] faces = {
                {0, 3, 2, 1},
                {4, 5, 6, 7},
                {0, 4, 7, 3},
                {1, 2, 6, 5},
                {0, 1, 5, 4},
                {3, 7, 6, 2},
        };
        for (int[] face : faces) {
            for (int vi : face) {
                float[] c = corners[vi];
                out.addVertex(pose, c[0], c[1], c[2]).setColor(1.0F, 1.0F, 1.0F, alpha);
            }
        }
    }
}
