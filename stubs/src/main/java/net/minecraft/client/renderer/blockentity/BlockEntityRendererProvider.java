// Stand-in for Minecraft: makes block-entity renderers.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    record Context(BlockRenderDispatcher getBlockRenderDispatcher, ItemRenderer getItemRenderer) {}
}
