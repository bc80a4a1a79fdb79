/*
 * Defines a block that holds a SummonEntity, draws its model and ticks that entity only on the
 * server. It handles no clicks and has no removal handling of its own.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.SummonEntity;

/** Summoning tablet: its entity summons mobs from the mob aspects on the pedestals around it. */
public final class SummonBlock extends BaseEntityBlock {
    /**
     * simpleCodec discards the decoded properties, because the constructor always builds its own.
     */
    public static final MapCodec<SummonBlock> CODEC = simpleCodec(p -> new SummonBlock());

    public SummonBlock() {
        // The block is registered under the summon_tablet id with hardness 3 and resistance 10.
        super(ThaumicTinkererModern.blockProps("summon_tablet",
                BlockBehaviour.Properties.of().strength(3.0F, 10.0F)));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    /**
     * MODEL is needed because BaseEntityBlock would otherwise render as INVISIBLE.
     */
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SummonEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets a null ticker, so SummonEntity.tick runs only on the server.
        return level.isClientSide() ? null
                : createTickerHelper(type, ThaumicTinkererModern.SUMMON_ENTITY.get(), SummonEntity::tick);
    }
}
