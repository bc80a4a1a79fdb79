/*
 * Defines a glass-like block that drops nothing and holds a ForcefieldEntity. That entity is
 * ticked on both sides through an adapter that passes it only the level, the position and itself.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.ForcefieldEntity;

/**
 * The see-through panel the earth potion raises; its block entity removes it after a countdown.
 */
public final class ForcefieldBlock extends BaseEntityBlock {
    public static final MapCodec<ForcefieldBlock> CODEC = simpleCodec(p -> new ForcefieldBlock());

    public ForcefieldBlock() {
        // The block copies every glass property. noLootTable means breaking it never yields an
        // item.
        super(ThaumicTinkererModern.blockProps("forcefield", BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS).noLootTable()));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    /**
     * BaseEntityBlock renders as INVISIBLE by default, so MODEL is needed for the block model to
     * be drawn at all.
     */
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ForcefieldEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The lambda drops the BlockState argument, because ForcefieldEntity.tick takes only the
        // level, the position and the entity.
        return createTickerHelper(type, ThaumicTinkererModern.FORCEFIELD_ENTITY.get(), (l, pos, s, tile) -> ForcefieldEntity.tick(l, pos, tile));
    }
}
