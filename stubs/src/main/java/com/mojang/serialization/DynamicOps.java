// Stand-in for Minecraft: DataFixerUpper's format adapter (how a codec reads and writes one data format).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public interface DynamicOps<T> {
  T empty();
  T createNumeric(Number n);
  default T createByte(byte v) { return createNumeric(v); }
  default T createInt(int v) { return createNumeric(v); }
  default T createLong(long v) { return createNumeric(v); }
  default T createFloat(float v) { return createNumeric(v); }
  default T createDouble(double v) { return createNumeric(v); }
  default T createBoolean(boolean v) { return createByte((byte) (v ? 1 : 0)); }
  T createString(String s);
  DataResult<Number> getNumberValue(T input);
  default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
  DataResult<String> getStringValue(T input);
  T createList(Stream<T> input);
  DataResult<Stream<T>> getStream(T input);
  T createMap(Stream<Pair<T, T>> entries);
  DataResult<MapLike<T>> getMap(T input);
  default RecordBuilder<T> mapBuilder() { return new RecordBuilder<>(this); }
  /**
   * A shared default here; in DataFixerUpper each ops class implements convertTo itself.
   */
  default <U> U convertTo(DynamicOps<U> out, T input) {
    if (input == null || input.equals(empty())) return out.empty();
    DataResult<MapLike<T>> map = getMap(input);
    if (map.isSuccess()) return out.createMap(map.getOrThrow().entries().map(p -> Pair.of(convertTo(out, p.getFirst()), convertTo(out, p.getSecond()))));
    DataResult<String> s = getStringValue(input);
    if (s.isSuccess()) return out.createString(s.getOrThrow());
    DataResult<Number> n = getNumberValue(input);
    if (n.isSuccess()) { Number v = n.getOrThrow();
      return v instanceof Double || v instanceof Float ? out.createDouble(v.doubleValue()) : v instanceof Long ? out.createLong(v.longValue()) : v instanceof Byte ? out.createByte(v.byteValue()) : out.createInt(v.intValue()); }
    DataResult<Stream<T>> list = getStream(input);
    return list.isSuccess() ? out.createList(list.getOrThrow().map(e -> convertTo(out, e))) : out.empty();
  }
}
