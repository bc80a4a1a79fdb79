// Stand-in for Minecraft: DataFixerUpper's codec of the entries of a map (fields of a record).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.*;

public abstract class MapCodec<A> {
  public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);
  public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);
  public Codec<A> codec() {
    MapCodec<A> self = this;
    return new Codec<>() {
      public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return ops.getMap(input).flatMap(m -> self.decode(ops, m)).map(a -> Pair.of(a, input)); }
      public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return self.encode(input, ops, ops.mapBuilder()).build(prefix); }
    };
  }
  public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
  public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
    MapCodec<A> self = this;
    return new MapCodec<>() {
      public <T> DataResult<S> decode(DynamicOps<T> ops, MapLike<T> input) { return self.decode(ops, input).map(to); }
      public <T> RecordBuilder<T> encode(S input, DynamicOps<T> ops, RecordBuilder<T> prefix) { return self.encode(from.apply(input), ops, prefix); }
    };
  }
  public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }
  public static <A> MapCodec<A> unit(Supplier<A> value) {
    return new MapCodec<>() {
      public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) { return DataResult.success(value.get()); }
      public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) { return prefix; }
    };
  }
  static <A> MapCodec<Optional<A>> field(String name, Codec<A> codec, boolean optional) {
    return new MapCodec<>() {
      public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
        T v = input.get(name);
        // A required key that is absent fails with only the key name here; DataFixerUpper's field
        // decoder also appends the input map to that message.
        if (v == null) return optional ? DataResult.success(Optional.empty()) : DataResult.error(() -> "No key " + name);
        return codec.parse(ops, v).map(Optional::of).mapError(e -> name + ": " + e);
      }
      public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) { return input.isPresent() ? prefix.add(name, codec.encodeStart(ops, input.get())) : prefix; }
    };
  }
}
