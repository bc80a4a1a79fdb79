// Stand-in for Minecraft: binary reading and writing of tags.
package net.minecraft.nbt;

import java.io.*;

public final class NbtIo {
  /**
   * Not the vanilla NBT layout: integers go out as longs, floats as doubles, every list element
   * with its own id; only readAnyTag reads it back.
   */
  public static void writeAnyTag(Tag t, DataOutput out) throws IOException {
    out.writeByte(t.getId());
    switch (t) {
      case NumericTag n when t.getId() <= Tag.TAG_LONG -> out.writeLong(n.getAsLong());
      case NumericTag n -> out.writeDouble(n.getAsDouble());
      case StringTag s -> out.writeUTF(s.getAsString());
      case ListTag l -> { out.writeInt(l.size()); for (Tag e : l) writeAnyTag(e, out); }
      case CompoundTag c -> { out.writeInt(c.size()); for (String k : c.getAllKeys()) { out.writeUTF(k); writeAnyTag(c.get(k), out); } }
      default -> {}
    }
  }
  public static Tag readAnyTag(DataInput in) throws IOException {
    byte id = in.readByte();
    return switch (id) {
      case Tag.TAG_BYTE -> ByteTag.valueOf((byte) in.readLong());
      case Tag.TAG_INT -> IntTag.valueOf((int) in.readLong());
      case Tag.TAG_LONG -> LongTag.valueOf(in.readLong());
      case Tag.TAG_FLOAT -> FloatTag.valueOf((float) in.readDouble());
      case Tag.TAG_DOUBLE -> DoubleTag.valueOf(in.readDouble());
      case Tag.TAG_STRING -> StringTag.valueOf(in.readUTF());
      case Tag.TAG_LIST -> { ListTag l = new ListTag(); int n = in.readInt(); for (int i = 0; i < n; i++) l.add(readAnyTag(in)); yield l; }
      case Tag.TAG_COMPOUND -> { CompoundTag c = new CompoundTag(); int n = in.readInt(); for (int i = 0; i < n; i++) { String k = in.readUTF(); c.put(k, readAnyTag(in)); } yield c; }
      default -> EndTag.INSTANCE;
    };
  }
}
