/*
 * Draws the stack in the repairer's slot 0 at half size above the block. It bobs and spins about
 * the vertical axis, both driven by the tile's tick counter plus the partial tick. An empty slot
 * draws nothing.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import xyz.eldetix.thaumaturgetinker.block.entity.RepairerEntity;

/** The tool hovering above the Repairer */
public final class RepairerRenderer implements BlockEntityRenderer<RepairerEntity> {

    private final ItemRenderer itemRenderer;

    public RepairerRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(RepairerEntity tile, float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        ItemStack stack = tile.inventory.getItem(0);
        if (stack.isEmpty()) {
            return;
        }
        float time = tile.ticks + partialTicks;
        pose.pushPose();
        // The bob is ±0.05 block around a height of 0.75, with a period of 20π, about 63 ticks.
        pose.translate(0.5d, 0.75d + Math.sin(time / 10.0) * 0.05, 0.5d);
        pose.scale(0.5f, 0.5f, 0.5f);
        // At 0.75 degrees per tick, a full turn takes 480 ticks, or 24 seconds at 20 ticks per
        // second.
        pose.mulPose(Axis.YP.rotationDegrees(time * 0.75f));
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, light, OverlayTexture.NO_OVERLAY,
                pose, buffers, tile.getLevel(), 0);
        pose.popPose();
    }
}
