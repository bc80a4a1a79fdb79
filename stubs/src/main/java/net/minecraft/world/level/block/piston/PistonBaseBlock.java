// Stand-in for Minecraft: a piston base: faces any direction and has EXTENDED (pushing is not modelled).
package net.minecraft.world.level.block.piston;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

/**
 * Neighbour changes are ignored, so EXTENDED never flips on its own; Minecraft's piston extends
 * when powered.
 */
public class PistonBaseBlock extends DirectionalBlock {
    public static final BooleanProperty EXTENDED = BlockStateProperties.EXTENDED;
    private final boolean isSticky;
    public PistonBaseBlock(boolean sticky, Properties p) { super(p); isSticky = sticky; registerDefaultState(stateDefinition.any().setValue(FACING, net.minecraft.core.Direction.NORTH).setValue(EXTENDED, false)); }
    @Override protected MapCodec<PistonBaseBlock> codec() { return MapCodec.unit(() -> this); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING, EXTENDED); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) { return defaultBlockState().setValue(FACING, ctx.getNearestLookingDirection().getOpposite()); }
}
