// Stand-in for Minecraft: the six block faces, with axes and the horizontal plane.
package net.minecraft.core;

import java.util.*;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.phys.Vec3;

public enum Direction implements StringRepresentable {
  DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
  private final int dx, dy, dz;
  Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }
  public Direction getOpposite() { return values()[ordinal() ^ 1]; }
  public int getStepX() { return dx; }
  public int getStepY() { return dy; }
  public int getStepZ() { return dz; }
  public Axis getAxis() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; }
  public String getName() { return getSerializedName(); }
  public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
  public static Direction fromYRot(double rot) { return new Direction[]{SOUTH, WEST, NORTH, EAST}[(int) Math.floor(rot / 90.0 + 0.5) & 3]; }
  public static Direction byName(String name) { return Arrays.stream(values()).filter(d -> d.getName().equals(name)).findFirst().orElse(null); }
  /**
   * A zero vector gives DOWN here, while Minecraft, which only accepts a positive dot product,
   * gives NORTH.
   */
  public static Direction getNearest(double x, double y, double z) {
    Direction best = NORTH; double bestDot = -Double.MAX_VALUE;
    for (Direction d : values()) { double dot = x * d.dx + y * d.dy + z * d.dz; if (dot > bestDot) { bestDot = dot; best = d; } }
    return best;
  }
  public static Direction[] orderedByNearest(net.minecraft.world.entity.Entity e) {
    Vec3 l = e.getLookAngle();
    return Arrays.stream(values()).sorted(java.util.Comparator.comparingDouble(d -> -(l.x * d.dx + l.y * d.dy + l.z * d.dz))).toArray(Direction[]::new);
  }
  public enum Axis implements StringRepresentable {
    X, Y, Z;
    public String getName() { return getSerializedName(); }
    public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public boolean isHorizontal() { return this != Y; }
    public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
    public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
  }
  public enum Plane implements Iterable<Direction> {
    HORIZONTAL;
    public Iterator<Direction> iterator() { return Arrays.asList(NORTH, EAST, SOUTH, WEST).iterator(); }
  }
}
