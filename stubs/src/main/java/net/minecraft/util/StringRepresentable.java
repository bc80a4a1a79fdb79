// Stand-in for Minecraft: a value with a serialized lowercase name (enums in codecs and block properties).
package net.minecraft.util;

import com.mojang.serialization.*;
import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
  String getSerializedName();
  static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
    return Codec.STRING.comapFlatMap(s -> Arrays.stream(values.get()).filter(e -> e.getSerializedName().equals(s)).findFirst().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown element name: " + s)), E::getSerializedName);
  }
}
