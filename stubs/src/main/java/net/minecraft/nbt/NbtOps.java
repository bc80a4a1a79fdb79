// Stand-in for Minecraft: the codec format adapter for NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.List;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
  public static final NbtOps INSTANCE = new NbtOps();
  public Tag empty() { return EndTag.INSTANCE; }
  public Tag createNumeric(Number n) { return DoubleTag.valueOf(n.doubleValue()); }
  public Tag createByte(byte v) { return ByteTag.valueOf(v); }
  public Tag createInt(int v) { return IntTag.valueOf(v); }
  public Tag createLong(long v) { return LongTag.valueOf(v); }
  public Tag createFloat(float v) { return FloatTag.valueOf(v); }
  public Tag createString(String s) { return StringTag.valueOf(s); }
  public DataResult<Number> getNumberValue(Tag in) { return in instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + in); }
  public DataResult<String> getStringValue(Tag in) { return in instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + in); }
  public Tag createList(Stream<Tag> input) {
    List<Tag> items = input.toList();
    boolean mixed = items.stream().map(Tag::getId).distinct().count() > 1;
    ListTag l = new ListTag();
    for (Tag t : items) { if (mixed) { CompoundTag w = new CompoundTag(); w.put("", t); l.add(w); } else l.add(t); }
    return l;
  }
  public DataResult<Stream<Tag>> getStream(Tag in) {
    if (in instanceof ListTag l) return DataResult.success(l.stream().map(t -> t instanceof CompoundTag c && c.size() == 1 && c.contains("") ? c.get("") : t).toList().stream());
    return DataResult.error(() -> "Not a list: " + in);
  }
  public Tag createMap(Stream<Pair<Tag, Tag>> entries) { CompoundTag c = new CompoundTag(); entries.forEach(p -> { if (!(p.getSecond() instanceof EndTag)) c.put(p.getFirst().getAsString(), p.getSecond()); }); return c; }
  public DataResult<MapLike<Tag>> getMap(Tag in) {
    if (!(in instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + in);
    return DataResult.success(new MapLike<>() {
      public Tag get(String key) { return c.get(key); }
      public Stream<Pair<Tag, Tag>> entries() { return c.getAllKeys().stream().map(k -> Pair.of((Tag) StringTag.valueOf(k), c.get(k))); }
    });
  }
}
