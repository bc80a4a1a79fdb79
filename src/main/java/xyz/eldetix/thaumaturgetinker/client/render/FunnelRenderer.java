/*
 * Draws the stack in the funnel's slot 0 as a fixed-display item, centered in X and Z at height
 * 0.365, with no extra rotation or scale. An empty slot draws nothing.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import xyz.eldetix.thaumaturgetinker.block.entity.FunnelEntity;

/** The item inside the funnel */
public final class FunnelRenderer implements BlockEntityRenderer<FunnelEntity> {

    private final ItemRenderer itemRenderer;

    public FunnelRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(FunnelEntity tile, float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        ItemStack stack = tile.inventory.getItem(0);
        // The empty check comes before pushPose, so returning early never leaves the pose stack
        // unbalanced.
        if (stack.isEmpty()) {
            return;
        }
        pose.pushPose();
        pose.translate(0.5d, 0.365d, 0.5d);
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, light, OverlayTexture.NO_OVERLAY,
                pose, buffers, tile.getLevel(), 0);
        pose.popPose();
    }
}
