// Stand-in for Minecraft: a byte tag.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
  public static ByteTag valueOf(boolean b) { return valueOf((byte) (b ? 1 : 0)); }
  private ByteTag(byte v) { super(v); }
  /**
   * Always a new tag; vanilla hands out cached instances.
   */
  public static ByteTag valueOf(byte v) { return new ByteTag(v); }
  public byte getId() { return TAG_BYTE; }
}
