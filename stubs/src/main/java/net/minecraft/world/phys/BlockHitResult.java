// Stand-in for Minecraft: a ray hit on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
  private final Direction direction; private final BlockPos blockPos; private final boolean miss, inside;
  public BlockHitResult(Vec3 loc, Direction dir, BlockPos pos, boolean inside) { this(false, loc, dir, pos, inside); }
  private BlockHitResult(boolean miss, Vec3 loc, Direction dir, BlockPos pos, boolean inside) { super(loc); this.miss = miss; this.direction = dir; this.blockPos = pos; this.inside = inside; }
  public static BlockHitResult miss(Vec3 loc, Direction dir, BlockPos pos) { return new BlockHitResult(true, loc, dir, pos, false); }
  public BlockPos getBlockPos() { return blockPos; }
  public Direction getDirection() { return direction; }
  public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
  public boolean isInside() { return inside; }
}
