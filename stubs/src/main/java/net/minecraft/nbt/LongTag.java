// Stand-in for Minecraft: a long tag.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
  private LongTag(long v) { super(v); }
  public static LongTag valueOf(long v) { return new LongTag(v); }
  public byte getId() { return TAG_LONG; }
}
