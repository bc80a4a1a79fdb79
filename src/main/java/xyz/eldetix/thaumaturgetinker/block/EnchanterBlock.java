/*
 * Defines a block that turns to face horizontally and holds an EnchanterEntity. On placement,
 * FACING is set opposite to the direction the placer is looking. An empty-hand click on the server
 * opens an EnchanterMenu bound to that entity. When the block is replaced by a different block,
 * the entity drops its contents before the base removal runs. The ticker is installed on both
 * logical sides.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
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
import xyz.eldetix.thaumaturgetinker.block.entity.EnchanterEntity;
import xyz.eldetix.thaumaturgetinker.menu.EnchanterMenu;

/** Enchanter block: faces the placer, opens the enchanter menu on a click and drops its items when removed. */
public final class EnchanterBlock extends BaseEntityBlock {
    /**
     * simpleCodec ignores the decoded properties and builds a fresh block, because the constructor
     * always supplies its own properties.
     */
    public static final MapCodec<EnchanterBlock> CODEC = simpleCodec(p -> new EnchanterBlock());
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public EnchanterBlock() {
        // Hardness 5 and blast resistance 1200, passed with the registry id to blockProps.
        super(ThaumicTinkererModern.blockProps("enchanter",
                BlockBehaviour.Properties.of().strength(5.0F, 1200.0F)));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Example: a player looking north places the block facing south, so its front points back
        // at the player.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EnchanterEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns the ticker only when the requested type is ENCHANTER_ENTITY,
        // and null otherwise. There is no side check, so EnchanterEntity.tick runs on both the
        // client and the server.
        return createTickerHelper(type, ThaumicTinkererModern.ENCHANTER_ENTITY.get(), EnchanterEntity::tick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client reaches this method too, but only a ServerPlayer can open the menu. If the
        // block entity is missing, nothing opens, yet the click still counts as handled.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof EnchanterEntity tile) {
            // The block position is written into the open-menu packet alongside the menu, so the
            // client side receives the same position.
            serverPlayer.openMenu(new SimpleMenuProvider((id, inv, p) -> new EnchanterMenu(id, inv, tile),
                    Component.translatable(getDescriptionId())), buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState now, boolean moved) {
        // The block check skips drops when only the state changes, for example a new FACING, so
        // the contents stay in place. Drops must come before super.onRemove, which removes the
        // block entity from the level.
        if (!state.is(now.getBlock()) && level.getBlockEntity(pos) instanceof EnchanterEntity tile) {
            tile.dropContents(level, pos);
        }
        super.onRemove(state, level, pos, now, moved);
    }
}
