/*
 * Block side of the animation tablet: a horizontally facing block whose entity ticks on both
 * logical sides, receives the redstone state on every neighbour change, backs a menu, and drops
 * its contents when the block is replaced. The position written into the menu buffer here is what
 * the client-side menu factory in ThaumicTinkererModern reads to find the entity.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.AnimationTabletEntity;
import xyz.eldetix.thaumaturgetinker.menu.AnimationTabletMenu;

/** Animation tablet: faces the placer, opens its menu on a click, and acts when a redstone signal rises. */
public final class AnimationTabletBlock extends BaseEntityBlock {
    /**
     * Ignores the decoded properties and always rebuilds the block with its fixed ones.
     */
    public static final MapCodec<AnimationTabletBlock> CODEC = simpleCodec(p -> new AnimationTabletBlock());
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public AnimationTabletBlock() {
        super(ThaumicTinkererModern.blockProps("animation_tablet", BlockBehaviour.Properties.of().strength(3.0F, 10.0F)));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Faces back toward the placer: a player looking north places a tablet facing south.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AnimationTabletEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Has no client-side check, so the entity ticks on both sides; createTickerHelper yields
        // null for any other entity type.
        return createTickerHelper(type, ThaumicTinkererModern.ANIMATION_TABLET_ENTITY.get(), AnimationTabletEntity::tick);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean moved) {
        // Passes the current signal on every neighbour change, not only on edges; it is true if
        // any side receives power.
        if (level.getBlockEntity(pos) instanceof AnimationTabletEntity tile) tile.setPowered(level.hasNeighborSignal(pos));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof AnimationTabletEntity tile) {
            // Runs on the server only; the position written here is read by the client menu
            // factory.
            serverPlayer.openMenu(new SimpleMenuProvider((id, inv, p) -> new AnimationTabletMenu(id, inv, tile),
                    Component.translatable(getDescriptionId())), buf -> buf.writeBlockPos(pos));
        }
        // Gives SUCCESS on the client so the hand swings, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState now, boolean moved) {
        // A state-only change such as a new FACING keeps the same block, so contents drop only
        // when a different block takes the place; this runs before super removes the block entity.
        if (!state.is(now.getBlock()) && level.getBlockEntity(pos) instanceof AnimationTabletEntity tile) {
            tile.dropContents(level, pos);
        }
        super.onRemove(state, level, pos, now, moved);
    }
}
