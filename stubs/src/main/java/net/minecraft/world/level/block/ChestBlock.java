// Stand-in for Minecraft: a single chest: faces the placer, holds 27 slots, gives a comparator its fill, drops its contents when broken.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class ChestBlock extends BaseEntityBlock {
    public static final MapCodec<ChestBlock> CODEC = simpleCodec(ChestBlock::new);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /**
     * Only FACING exists: without Minecraft's chest type and waterlogged properties, neighbouring
     * chests never join into a double chest.
     */
    public ChestBlock(Properties p) { super(p); registerDefaultState(stateDefinition.any().setValue(FACING, net.minecraft.core.Direction.NORTH)); }
    @Override protected MapCodec<? extends ChestBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING); }
    @Override protected RenderShape getRenderShape(BlockState s) { return RenderShape.ENTITYBLOCK_ANIMATED; }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) { return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite()); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
    /**
     * Opens even with a solid block or a cat above, unlike Minecraft, where either keeps the chest
     * shut.
     */
    @Override protected InteractionResult useWithoutItem(BlockState s, Level l, BlockPos p, net.minecraft.world.entity.player.Player pl, net.minecraft.world.phys.BlockHitResult h) { if (!l.isClientSide() && l.getBlockEntity(p) instanceof Container c) pl.openMenu(new SimpleMenuProvider((id, inv, x) -> net.minecraft.world.inventory.ChestMenu.threeRows(id, inv, c), net.minecraft.network.chat.Component.translatable("container.chest"))); return InteractionResult.sidedSuccess(l.isClientSide()); }
    @Override protected boolean hasAnalogOutputSignal(BlockState s) { return true; }
    @Override protected int getAnalogOutputSignal(BlockState s, Level l, BlockPos p) {
        if (!(l.getBlockEntity(p) instanceof Container c) || c.isEmpty()) return 0;
        float f = 0; for (int i = 0; i < c.getContainerSize(); i++) if (!c.getItem(i).isEmpty()) f += c.getItem(i).getCount() / (float) c.getMaxStackSize(c.getItem(i));
        return (int) (f / c.getContainerSize() * 14) + 1;
    }
    @Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState now, boolean moved) {
        if (!state.is(now.getBlock()) && level.getBlockEntity(pos) instanceof Container c) Containers.dropContents(level, pos, c);
        super.onRemove(state, level, pos, now, moved);
    }
}
