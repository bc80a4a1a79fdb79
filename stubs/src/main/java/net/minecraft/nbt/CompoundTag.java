// Stand-in for Minecraft: a compound tag (string keys to tags, insertion order kept).
package net.minecraft.nbt;

import com.mojang.serialization.*;
import java.util.*;

public class CompoundTag implements Tag {
  public static final Codec<CompoundTag> CODEC = Codec.of((ops, in) -> ops.convertTo(NbtOps.INSTANCE, in) instanceof CompoundTag c ? DataResult.success(c) : DataResult.error(() -> "Not a compound tag: " + in),
    (ops, c) -> DataResult.success(NbtOps.INSTANCE.convertTo(ops, c)));
  /**
   * Keeps insertion order, so getAllKeys, toString and the binary output follow put order; vanilla
   * uses a HashMap.
   */
  private final Map<String, Tag> tags = new LinkedHashMap<>();
  public byte getId() { return TAG_COMPOUND; }
  public Set<String> getAllKeys() { return tags.keySet(); }
  public int size() { return tags.size(); }
  public boolean isEmpty() { return tags.isEmpty(); }
  public Tag put(String k, Tag v) { if (v == null) throw new IllegalArgumentException("null tag for " + k); return tags.put(k, v); }
  public void putByte(String k, byte v) { put(k, ByteTag.valueOf(v)); }
  public void putInt(String k, int v) { put(k, IntTag.valueOf(v)); }
  public void putLong(String k, long v) { put(k, LongTag.valueOf(v)); }
  public void putFloat(String k, float v) { put(k, FloatTag.valueOf(v)); }
  public void putString(String k, String v) { put(k, StringTag.valueOf(v)); }
  public void putBoolean(String k, boolean v) { put(k, ByteTag.valueOf(v)); }
  public Tag get(String k) { return tags.get(k); }
  public byte getTagType(String k) { Tag t = tags.get(k); return t == null ? TAG_END : t.getId(); }
  public boolean contains(String k) { return tags.containsKey(k); }
  public boolean contains(String k, int type) { int id = getTagType(k); return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE; }
  private NumericTag num(String k) { return tags.get(k) instanceof NumericTag n ? n : ByteTag.valueOf((byte) 0); }
  public byte getByte(String k) { return num(k).getAsByte(); }
  public int getInt(String k) { return num(k).getAsInt(); }
  public long getLong(String k) { return num(k).getAsLong(); }
  public float getFloat(String k) { return num(k).getAsFloat(); }
  public boolean getBoolean(String k) { return getByte(k) != 0; }
  public String getString(String k) { return tags.get(k) instanceof StringTag s ? s.getAsString() : ""; }
  public CompoundTag getCompound(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
  public ListTag getList(String k, int type) { return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag(); }
  public void remove(String k) { tags.remove(k); }
  public CompoundTag copy() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.put(k, v.copy())); return c; }
  public CompoundTag merge(CompoundTag other) {
    other.tags.forEach((k, v) -> { if (v instanceof CompoundTag oc && tags.get(k) instanceof CompoundTag mine) mine.merge(oc); else put(k, v.copy()); });
    return this;
  }
  public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
  public int hashCode() { return tags.hashCode(); }
  /**
   * Prints the map as {key=value}, not vanilla SNBT.
   */
  public String toString() { return tags.toString(); }
}
