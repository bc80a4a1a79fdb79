// Stand-in for Minecraft: a two-way converter between a value and a byte buffer.
package net.minecraft.network.codec;

import java.util.function.*;

public interface StreamCodec<B, V> {
  V decode(B buf);
  void encode(B buf, V value);
  static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> enc, Function<B, V> dec) {
    return new StreamCodec<>() { public V decode(B b) { return dec.apply(b); } public void encode(B b, V v) { enc.accept(b, v); } };
  }
  static <B, V> StreamCodec<B, V> unit(V value) { return of((b, v) -> { if (!v.equals(value)) throw new IllegalStateException("Can't encode '" + v + "', expected '" + value + "'"); }, b -> value); }
  default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) { return of((b, o) -> encode(b, from.apply(o)), b -> to.apply(decode(b))); }
  @SuppressWarnings("unchecked") default <S extends B> StreamCodec<S, V> cast() { return (StreamCodec<S, V>) this; }
  static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> f) { return of((b, v) -> c1.encode(b, g1.apply(v)), b -> f.apply(c1.decode(b))); }
  static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> f) {
    return of((b, v) -> { c1.encode(b, g1.apply(v)); c2.encode(b, g2.apply(v)); }, b -> { T1 v1 = c1.decode(b); return f.apply(v1, c2.decode(b)); });
  }
}
