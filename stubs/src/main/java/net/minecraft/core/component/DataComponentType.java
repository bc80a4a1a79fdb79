// Stand-in for Minecraft: the type of a data component (with its save codec and network codec).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;

public interface DataComponentType<T> {
  Codec<T> codec();
  StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
  static <T> Builder<T> builder() { return new Builder<>(); }
  class Builder<T> {
    private Codec<T> codec; private StreamCodec<? super RegistryFriendlyByteBuf, T> stream;
    public Builder<T> persistent(Codec<T> c) { codec = c; return this; }
    public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> c) { stream = c; return this; }
    public DataComponentType<T> build() {
      // With neither a codec nor a stream codec, this builds a type whose stream codec is null;
      // vanilla throws for a missing codec.
      Codec<T> c = codec; StreamCodec<? super RegistryFriendlyByteBuf, T> s = stream != null || c == null ? stream : ByteBufCodecs.fromCodecWithRegistries(c);
      return new DataComponentType<>() { public Codec<T> codec() { return c; } public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return s; } };
    }
  }
}
