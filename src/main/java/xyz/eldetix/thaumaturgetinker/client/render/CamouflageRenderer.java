/*
 * Draws a camouflaged block entity. If no camouflage state is set, it draws the block's own model;
 * otherwise it draws the camouflage state through the block dispatcher, and an air camouflage
 * draws nothing. The tile type must be both a BlockEntity and a CamouflagedTile, so it can supply
 * its own state and its disguise.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.block.entity.CamouflagedTile;

/** Draws the camouflage disguise (the camo block or this very block). */
public final class CamouflageRenderer<T extends BlockEntity & CamouflagedTile>
        implements BlockEntityRenderer<T> {

    private final BlockRenderDispatcher blockRenderer;

    public CamouflageRenderer(BlockEntityRendererProvider.Context context) {
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(T tile, float partialTicks, PoseStack poseStack, MultiBufferSource buffers,
                       int light, int overlay) {
        // With no camouflage set, the block's own model is drawn: its INVISIBLE render shape
        // keeps renderSingleBlock from drawing its own state.
        if (tile.camouflage() == null) {
            BlockState own = tile.getBlockState();
            // Draws the own model into the cutout buffer with a white (1,1,1) tint and the light
            // and overlay given by the caller.
            blockRenderer.getModelRenderer().renderModel(poseStack.last(), buffers.getBuffer(RenderType.cutout()), own, blockRenderer.getBlockModel(own), 1, 1, 1, light, overlay);
            return;
        }
        BlockState camo = tile.camouflage();
        // An air disguise counts as nothing to draw, so the block shows neither its own model nor
        // a camouflage.
        if (camo == null || camo.isAir()) {
            return;
        }
        blockRenderer.renderSingleBlock(camo, poseStack, buffers, light, overlay);
    }
}
