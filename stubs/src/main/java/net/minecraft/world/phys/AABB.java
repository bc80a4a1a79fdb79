// Stand-in for Minecraft: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public class AABB {
  public final double minX, minY, minZ, maxX, maxY, maxZ;
  public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
    minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2); maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
  }
  public AABB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }
  public static AABB ofSize(Vec3 c, double w, double h, double d) { return new AABB(c.x - w / 2, c.y - h / 2, c.z - d / 2, c.x + w / 2, c.y + h / 2, c.z + d / 2); }
  public AABB move(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
  public AABB move(BlockPos p) { return move(p.getX(), p.getY(), p.getZ()); }
  public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
  public AABB inflate(double v) { return inflate(v, v, v); }
  public AABB deflate(double v) { return inflate(-v); }
  public AABB expandTowards(Vec3 v) { return new AABB(Math.min(minX, minX + v.x), Math.min(minY, minY + v.y), Math.min(minZ, minZ + v.z), Math.max(maxX, maxX + v.x), Math.max(maxY, maxY + v.y), Math.max(maxZ, maxZ + v.z)); }
  public AABB minmax(AABB o) { return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ), Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ)); }
  public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
  public double distanceToSqr(Vec3 v) { double dx = Math.max(Math.max(minX - v.x, v.x - maxX), 0), dy = Math.max(Math.max(minY - v.y, v.y - maxY), 0), dz = Math.max(Math.max(minZ - v.z, v.z - maxZ), 0); return dx * dx + dy * dy + dz * dz; }
  public boolean contains(Vec3 v) { return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ; }
  /**
   * A segment that starts inside the box gives its start point here, since t0 stays 0, whereas the
   * game reports only a face entered along the segment and so gives empty.
   */
  public Optional<Vec3> clip(Vec3 a, Vec3 b) {
    double t0 = 0, t1 = 1; double[] o = {a.x, a.y, a.z}, d = {b.x - a.x, b.y - a.y, b.z - a.z}, lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
    for (int i = 0; i < 3; i++) {
      if (Math.abs(d[i]) < 1e-12) { if (o[i] < lo[i] || o[i] > hi[i]) return Optional.empty(); continue; }
      double ta = (lo[i] - o[i]) / d[i], tb = (hi[i] - o[i]) / d[i];
      t0 = Math.max(t0, Math.min(ta, tb)); t1 = Math.min(t1, Math.max(ta, tb));
      if (t0 > t1) return Optional.empty();
    }
    return Optional.of(a.lerp(b, t0));
  }
  public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
