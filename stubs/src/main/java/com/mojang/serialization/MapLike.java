// Stand-in for Minecraft: DataFixerUpper's read view of a map in some format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public interface MapLike<T> {
  T get(String key);
  Stream<Pair<T, T>> entries();
}
