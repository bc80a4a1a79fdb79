// Stand-in for Minecraft: packing of ARGB colours.
package net.minecraft.util;

public class FastColor {
  public static class ARGB32 {
    public static int color(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
    /**
     * Rounds each channel, where Minecraft floors it.
     */
    public static int colorFromFloat(float a, float r, float g, float b) { return color(Math.round(a * 255), Math.round(r * 255), Math.round(g * 255), Math.round(b * 255)); }
  }
}
