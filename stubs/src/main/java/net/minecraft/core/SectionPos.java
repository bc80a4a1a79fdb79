// Stand-in for Minecraft: 16-block section coordinates.
package net.minecraft.core;

public class SectionPos {
  public static int blockToSectionCoord(int c) { return c >> 4; }
}
