/*
 * Defines a block that can face any of six directions and holds a RepairerEntity. Using an item on
 * it goes through swapSlot, which FunnelBlock also calls for its own one-slot inventory. The
 * entity ticks on both sides. Its contents drop when a different block replaces the repairer.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import xyz.eldetix.thaumaturgetinker.block.entity.RepairerEntity;

/** Repairer block: faces the block it was placed against, takes a damaged tool in or gives it back on a click. */
public final class RepairerBlock extends BaseEntityBlock {
    public static final MapCodec<RepairerBlock> CODEC = simpleCodec(p -> new RepairerBlock());
    /**
     * FACING covers all six directions, unlike the horizontal-only FACING of EnchanterBlock.
     */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public RepairerBlock() {
        // Hardness 3 and blast resistance 10, registered under the repairer id.
        super(ThaumicTinkererModern.blockProps("repairer", BlockBehaviour.Properties.of().strength(3.0F, 10.0F)));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Example: placing the repairer on the top face of a block gives a clicked face of UP, so
        // FACING becomes DOWN, toward that block.
        return defaultBlockState().setValue(FACING, ctx.getClickedFace().getOpposite());
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RepairerEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // There is no side check, so RepairerEntity.tick runs on both the client and the server.
        return createTickerHelper(type, ThaumicTinkererModern.REPAIRER_ENTITY.get(), RepairerEntity::tick);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // Without a RepairerEntity, PASS_TO_DEFAULT lets the game fall back to the empty-hand
        // interaction.
        return level.getBlockEntity(pos) instanceof RepairerEntity tile
                ? swapSlot(tile.inventory, stack, level, player) : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** Takes the held item out of a one-slot block, else puts one of the stack in if the slot accepts it. */
    static ItemInteractionResult swapSlot(SimpleContainer inventory, ItemStack stack, Level level, Player player) {
        // The current item is read before anything changes. Whether it is empty decides between
        // inserting and removing.
        ItemStack inside = inventory.getItem(0);
        // When the slot is empty and refuses the held stack, the click passes on and nothing is
        // taken from the player.
        if (inside.isEmpty() && !inventory.canPlaceItem(0, stack)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Only the server changes either inventory. The client just returns success for the same
        // click.
        if (!level.isClientSide()) {
            if (inside.isEmpty()) {
                // split removes one item from the held stack and returns it. Example: holding 5
                // leaves 4 in hand and 1 in the slot.
                inventory.setItem(0, stack.split(1));
            } else {
                // The slot is cleared before the item is handed back, so the item never sits in
                // both places. On this branch the held stack is left untouched.
                inventory.setItem(0, ItemStack.EMPTY);
                // If the item does not fit in the player's inventory, vanilla drops it at the
                // player.
                player.getInventory().placeItemBackInInventory(inside);
            }
        }
        // The server returns CONSUME and the client returns SUCCESS, for both insert and removal.
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState now, boolean moved) {
        // Drops happen only when the block itself changes, and before super removes the block
        // entity.
        if (!state.is(now.getBlock()) && level.getBlockEntity(pos) instanceof RepairerEntity tile) {
            tile.dropContents(level, pos);
        }
        super.onRemove(state, level, pos, now, moved);
    }
}
