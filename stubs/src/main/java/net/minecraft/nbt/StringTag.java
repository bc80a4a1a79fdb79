// Stand-in for Minecraft: a string tag.
package net.minecraft.nbt;

public record StringTag(String getAsString) implements Tag {
  public static StringTag valueOf(String v) { return new StringTag(v); }
  public byte getId() { return TAG_STRING; }
  public StringTag copy() { return this; }
  /**
   * Quotes without escaping, unlike vanilla SNBT.
   */
  public String toString() { return '"' + getAsString + '"'; }
}
