// Stand-in for Minecraft: an integer 3D vector.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
  private final int x, y, z;
  public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
  public int getX() { return x; }
  public int getY() { return y; }
  public int getZ() { return z; }
  public int distManhattan(Vec3i o) { return Math.abs(o.getX() - x) + Math.abs(o.getY() - y) + Math.abs(o.getZ() - z); }
  public int get(Direction.Axis a) { return a.choose(x, y, z); }
  public boolean equals(Object o) { return o instanceof Vec3i v && v.getX() == x && v.getY() == y && v.getZ() == z; }
  public int hashCode() { return (y + z * 31) * 31 + x; }
  public int compareTo(Vec3i o) { return y != o.getY() ? Integer.compare(y, o.getY()) : z != o.getZ() ? Integer.compare(z, o.getZ()) : Integer.compare(x, o.getX()); }
  public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
