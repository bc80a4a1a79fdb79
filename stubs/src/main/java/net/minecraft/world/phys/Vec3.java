// Stand-in for Minecraft: a double 3D vector / position.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
  public static final Vec3 ZERO = new Vec3(0, 0, 0);
  public final double x, y, z;
  public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
  public static Vec3 atLowerCornerOf(Vec3i v) { return new Vec3(v.getX(), v.getY(), v.getZ()); }
  public static Vec3 atCenterOf(Vec3i v) { return new Vec3(v.getX() + 0.5, v.getY() + 0.5, v.getZ() + 0.5); }
  public double x() { return x; }
  public double y() { return y; }
  public double z() { return z; }
  public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
  public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
  public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
  public Vec3 vectorTo(Vec3 v) { return v.subtract(this); }
  public Vec3 scale(double s) { return new Vec3(x * s, y * s, z * s); }
  public Vec3 multiply(double mx, double my, double mz) { return new Vec3(x * mx, y * my, z * mz); }
  public Vec3 normalize() { double l = length(); return l < 1.0E-4 ? ZERO : new Vec3(x / l, y / l, z / l); }
  public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }
  public double length() { return Math.sqrt(lengthSqr()); }
  public double lengthSqr() { return x * x + y * y + z * z; }
  public double distanceTo(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }
  public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
  public double distanceToSqr(double px, double py, double pz) { double dx = px - x, dy = py - y, dz = pz - z; return dx * dx + dy * dy + dz * dz; }
  public Vec3 lerp(Vec3 to, double t) { return new Vec3(x + t * (to.x - x), y + t * (to.y - y), z + t * (to.z - z)); }
  public boolean equals(Object o) { return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0; }
  public int hashCode() { return java.util.Objects.hash(x, y, z); }
  public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
