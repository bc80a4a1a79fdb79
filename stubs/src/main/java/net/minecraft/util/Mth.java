// Stand-in for Minecraft: math helpers.
package net.minecraft.util;

import org.apache.commons.lang3.math.Fraction;

public class Mth {
  public static final float PI = (float) Math.PI, DEG_TO_RAD = PI / 180, RAD_TO_DEG = 180 / PI;
  /**
   * This stub uses exact Math.sin and Math.cos, while the real Mth reads them from a precomputed
   * table, so results can differ slightly.
   */
  public static float sin(float v) { return (float) Math.sin(v); }
  public static float cos(float v) { return (float) Math.cos(v); }
  public static float sqrt(float v) { return (float) Math.sqrt(v); }
  public static double atan2(double y, double x) { return Math.atan2(y, x); }
  public static int floor(double v) { return (int) Math.floor(v); }
  public static int ceil(double v) { return (int) Math.ceil(v); }
  public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
  public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
  public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
  public static float wrapDegrees(float d) { float r = d % 360.0F; return r >= 180.0F ? r - 360.0F : r < -180.0F ? r + 360.0F : r; }
  public static float lerp(float t, float a, float b) { return a + t * (b - a); }
  public static double lerp(double t, double a, double b) { return a + t * (b - a); }
  public static int positiveCeilDiv(int a, int b) { return -Math.floorDiv(-a, b); }
  public static int mulAndTruncate(Fraction f, int v) { return (int) ((long) f.getNumerator() * v / f.getDenominator()); }
}
