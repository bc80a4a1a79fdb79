// Stand-in for Minecraft: a block shape as a union of boxes (in block-local units).
package net.minecraft.world.phys.shapes;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.phys.*;

public class VoxelShape {
  private final List<AABB> boxes;
  VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
  public boolean isEmpty() { return boxes.isEmpty(); }
  public List<AABB> toAabbs() { return boxes; }
  public AABB bounds() {
    if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
    AABB b = boxes.get(0); for (AABB a : boxes) b = b.minmax(a); return b;
  }
  /**
   * Each box's 12 edges are passed separately, so edges shared by touching boxes repeat, whereas
   * the game's shape yields merged outline edges.
   */
  public void forAllEdges(Shapes.DoubleLineConsumer c) {
    for (AABB b : boxes) {
      double[] xs = {b.minX, b.maxX}, ys = {b.minY, b.maxY}, zs = {b.minZ, b.maxZ};
      for (double y : ys) for (double z : zs) c.consume(b.minX, y, z, b.maxX, y, z);
      for (double x : xs) for (double z : zs) c.consume(x, b.minY, z, x, b.maxY, z);
      for (double x : xs) for (double y : ys) c.consume(x, y, b.minZ, x, y, b.maxZ);
    }
  }
  public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
    BlockHitResult best = null; double bestD = Double.MAX_VALUE;
    for (AABB b : boxes) {
      Optional<Vec3> hit = b.move(pos).clip(from, to);
      if (hit.isPresent() && hit.get().distanceToSqr(from) < bestD) {
        Vec3 h = hit.get(); AABB m = b.move(pos); bestD = h.distanceToSqr(from);
        Direction face = Direction.getNearest(h.x - (m.minX + m.maxX) / 2, (h.y - (m.minY + m.maxY) / 2), h.z - (m.minZ + m.maxZ) / 2);
        best = new BlockHitResult(h, face, pos, m.inflate(-1e-7).contains(from));
      }
    }
    return best;
  }
  public String toString() { return "VoxelShape" + boxes; }
}
