// Stand-in for Minecraft: redstone signal queries computed from the blocks around a position.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.BlockState;

public interface SignalGetter extends BlockGetter {
    default int getDirectSignal(BlockPos pos, Direction dir) { return getBlockState(pos).getDirectSignal(this, pos, dir); }
    default int getDirectSignalTo(BlockPos pos) { int best = 0; for (Direction d : Direction.values()) best = Math.max(best, getDirectSignal(pos.relative(d), d)); return best; }
    default int getSignal(BlockPos pos, Direction dir) { BlockState s = getBlockState(pos); int v = s.getSignal(this, pos, dir); return s.isRedstoneConductor(this, pos) ? Math.max(v, getDirectSignalTo(pos)) : v; }
    default boolean hasNeighborSignal(BlockPos pos) { return getBestNeighborSignal(pos) > 0; }
    default int getBestNeighborSignal(BlockPos pos) { int best = 0; for (Direction d : Direction.values()) best = Math.max(best, getSignal(pos.relative(d), d)); return best; }
}
