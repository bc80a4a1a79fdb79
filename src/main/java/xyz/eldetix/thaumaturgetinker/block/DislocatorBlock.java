/*
 * Block side of the dislocator: it stores a six-way facing and a TRIGGERED flag, turns redstone
 * changes into single pulses for its entity, which ticks on the server only, and lets a player set
 * or clear the camouflage block that the entity holds. The block draws no model of its own from
 * its state.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.DislocatorEntity;

/**
 * Dislocator. A rising redstone edge pulses its entity, which swaps the linked block with the
 * block in front (FACING). TRIGGERED keeps the powered state, so a held signal is one pulse. Full
 * blocks camouflage it as on the transvector.
 */
public final class DislocatorBlock extends BaseEntityBlock {
    public static final MapCodec<DislocatorBlock> CODEC = simpleCodec(p -> new DislocatorBlock());
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final BooleanProperty TRIGGERED = BlockStateProperties.TRIGGERED;

    public DislocatorBlock() {
        super(ThaumicTinkererModern.blockProps("dislocator",
                BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).strength(3.0F, 10.0F)));
        // A fresh dislocator faces north and is not triggered.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(TRIGGERED, false));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, TRIGGERED);
    }

    @Override
    public BlockState getStateForPlacement(final BlockPlaceContext context) {
        // The nearest looking direction can be vertical, so a player looking down places it facing
        // UP.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    /**
     * No model is drawn from the block state itself.
     */
    @Override protected RenderShape getRenderShape(final BlockState state) { return RenderShape.INVISIBLE; }

    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        return new DislocatorEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(final Level level, final BlockState state,
            final BlockEntityType<T> type) {
        // The client gets no ticker, so the entity's tick runs only on the server.
        return level.isClientSide() ? null
                : createTickerHelper(type, ThaumicTinkererModern.DISLOCATOR_ENTITY.get(), DislocatorEntity::tick);
    }

    @Override
    protected void neighborChanged(final BlockState state, final Level level, final BlockPos pos,
            final Block neighborBlock, final BlockPos neighborPos, final boolean moved) {
        final boolean powered = level.hasNeighborSignal(pos);
        // Trace: unpowered with TRIGGERED false, then a signal arrives, so true differs from false
        // and we go on; later updates while still powered match TRIGGERED and return here.
        if (powered == state.getValue(TRIGGERED)) return;
        // UPDATE_CLIENTS syncs the flag to clients without notifying neighbours.
        level.setBlock(pos, state.setValue(TRIGGERED, powered), Block.UPDATE_CLIENTS);
        // Only the rising edge pulses; when the signal drops, TRIGGERED is cleared and nothing
        // else happens.
        if (powered && level.getBlockEntity(pos) instanceof DislocatorEntity tile) tile.pulse();
    }

    @Override
    protected ItemInteractionResult useItemOn(final ItemStack stack, final BlockState state,
            final Level level, final BlockPos pos, final Player player, final InteractionHand hand,
            final BlockHitResult hit) {
        // Dislocator items are skipped, so it can never use itself as camouflage.
        if (stack.getItem() instanceof BlockItem item && !(item.getBlock() instanceof DislocatorBlock)) {
            final BlockState camo = item.getBlock().defaultBlockState();
            // The disguise must be a model-rendered block with no block entity and a full
            // collision shape at this position.
            if (camo.getRenderShape() == RenderShape.MODEL && !camo.hasBlockEntity()
                    && camo.isCollisionShapeFullBlock(level, pos)) {
                // FAIL stops players who may not act at this position from changing the disguise.
                if (!level.mayInteract(player, pos)) return ItemInteractionResult.FAIL;
                if (!level.isClientSide() && level.getBlockEntity(pos) instanceof DislocatorEntity tile) {
                    tile.camouflage(camo);
                }
                // The stack is never shrunk, so camouflaging uses up no item.
                return level.isClientSide() ? ItemInteractionResult.SUCCESS : ItemInteractionResult.CONSUME;
            }
        }
        // Any other item falls through to useWithoutItem, which does nothing unless the main hand
        // is empty.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level,
            final BlockPos pos, final Player player, final BlockHitResult hit) {
        // Clearing needs permission, an empty main hand and an existing camouflage; anything else
        // passes.
        if (!level.mayInteract(player, pos) || !player.getMainHandItem().isEmpty()
                || !(level.getBlockEntity(pos) instanceof DislocatorEntity tile) || tile.camouflage() == null) {
            return InteractionResult.PASS;
        }
        // Only the server clears the camouflage; the client just reports success.
        if (!level.isClientSide()) tile.camouflage(null);
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }
}
