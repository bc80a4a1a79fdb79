// Stand-in for Minecraft: DataFixerUpper's builder of a map in some format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.*;

/**
 * Unlike DataFixerUpper, where RecordBuilder is an interface usually obtained from
 * DynamicOps.mapBuilder(), this stub is a concrete class built straight on the ops.
 */
public class RecordBuilder<T> {
  private final DynamicOps<T> ops;
  private final Map<String, T> entries = new LinkedHashMap<>();
  private final List<String> errors = new ArrayList<>();
  public RecordBuilder(DynamicOps<T> ops) { this.ops = ops; }
  public RecordBuilder<T> add(String key, T value) { entries.put(key, value); return this; }
  public RecordBuilder<T> add(String key, DataResult<T> value) { value.ifSuccess(v -> entries.put(key, v)).ifError(e -> errors.add(key + ": " + e.message())); return this; }
  public DataResult<T> build(T prefix) {
    if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
    List<Pair<T, T>> out = new ArrayList<>();
    if (prefix != null && !prefix.equals(ops.empty())) {
      DataResult<MapLike<T>> m = ops.getMap(prefix);
      if (m.isError()) return DataResult.error(() -> "prefix is not a map: " + prefix);
      m.getOrThrow().entries().filter(p -> !entries.containsKey(ops.getStringValue(p.getFirst()).getOrThrow())).forEach(out::add);
    }
    entries.forEach((k, v) -> out.add(Pair.of(ops.createString(k), v)));
    return DataResult.success(ops.createMap(out.stream()));
  }
}
