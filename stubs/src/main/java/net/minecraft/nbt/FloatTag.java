// Stand-in for Minecraft: a float tag.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
  private FloatTag(float v) { super(v); }
  public static FloatTag valueOf(float v) { return new FloatTag(v); }
  public byte getId() { return TAG_FLOAT; }
}
