// Stand-in for Minecraft: a hopper: points down or sideways (away from the clicked face), holds 5 slots, drops them when broken.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

/**
 * Lacks Minecraft's ENABLED property and funnel shape: redstone cannot lock this hopper, and it
 * collides as a full cube.
 */
public class HopperBlock extends BaseEntityBlock {
    public static final MapCodec<HopperBlock> CODEC = simpleCodec(HopperBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.FACING_HOPPER;
    public HopperBlock(Properties p) { super(p); registerDefaultState(stateDefinition.any().setValue(FACING, Direction.DOWN)); }
    @Override protected MapCodec<? extends HopperBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING); }
    @Override protected RenderShape getRenderShape(BlockState s) { return RenderShape.MODEL; }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) { Direction d = ctx.getClickedFace().getOpposite(); return defaultBlockState().setValue(FACING, d.getAxis() == Direction.Axis.Y ? Direction.DOWN : d); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new HopperBlockEntity(pos, state); }
    /**
     * Unlike Minecraft, no comparator update follows the drop.
     */
    @Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState now, boolean moved) {
        if (!state.is(now.getBlock()) && level.getBlockEntity(pos) instanceof Container c) Containers.dropContents(level, pos, c);
        super.onRemove(state, level, pos, now, moved);
    }
}
