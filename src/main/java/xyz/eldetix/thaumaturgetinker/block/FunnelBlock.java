/*
 * Defines a block whose FunnelEntity has a single slot. Using an item on the block fills or
 * empties that slot through RepairerBlock.swapSlot, the same routine the repairer uses. The entity
 * ticks only on the server. When a different block replaces the funnel, its contents drop before
 * the block entity is removed.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.FunnelEntity;

/** Essentia funnel: holds one jar item, put in or taken out with a click. */
public final class FunnelBlock extends BaseEntityBlock {
    /**
     * simpleCodec discards the decoded properties, because the constructor always builds its own.
     */
    public static final MapCodec<FunnelBlock> CODEC = simpleCodec(p -> new FunnelBlock());

    public FunnelBlock() {
        // Hardness 3 and blast resistance 10, registered under the funnel id.
        super(ThaumicTinkererModern.blockProps("funnel", BlockBehaviour.Properties.of().strength(3.0F, 10.0F)));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    /**
     * This override is needed because BaseEntityBlock defaults to INVISIBLE, which would hide the
     * model.
     */
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FunnelEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets a null ticker, so FunnelEntity.tick runs only on the server.
        return level.isClientSide() ? null : createTickerHelper(type, ThaumicTinkererModern.FUNNEL_ENTITY.get(), FunnelEntity::tick);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // swapSlot works on the entity's public inventory field. If no FunnelEntity is present,
        // PASS_TO_DEFAULT lets the game fall back to the ordinary empty-hand interaction.
        return level.getBlockEntity(pos) instanceof FunnelEntity tile
                ? RepairerBlock.swapSlot(tile.inventory, stack, level, player) : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState now, boolean moved) {
        // This check applies only when the block itself changes, not just its state. Drops are
        // made while the block entity still exists, before super removes it.
        if (!state.is(now.getBlock()) && level.getBlockEntity(pos) instanceof FunnelEntity tile) {
            tile.dropContents(level, pos);
        }
        super.onRemove(state, level, pos, now, moved);
    }
}
