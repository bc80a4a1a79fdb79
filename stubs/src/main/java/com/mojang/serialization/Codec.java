// Stand-in for Minecraft: DataFixerUpper's two-way converter between a value and a data format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.*;

public interface Codec<A> {
  <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
  <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
  default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
  default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }
  static <A> Codec<A> of(BiFunction<DynamicOps<Object>, Object, DataResult<A>> dec, BiFunction<DynamicOps<Object>, A, DataResult<Object>> enc) {
    return new Codec<>() {
      // Returns the whole input as the remainder; DataFixerUpper's primitive codecs return
      // ops.empty() instead.
      @SuppressWarnings("unchecked") public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) { return dec.apply((DynamicOps<Object>) ops, in).map(a -> Pair.of(a, in)); }
      // Ignores the prefix; DataFixerUpper merges a primitive into the prefix and reports an error
      // when the prefix is a non-empty value.
      @SuppressWarnings("unchecked") public <T> DataResult<T> encode(A in, DynamicOps<T> ops, T prefix) { return (DataResult<T>) enc.apply((DynamicOps<Object>) ops, in); }
    };
  }
  default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this, false).xmap(Optional::get, Optional::of); }
  default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.field(name, this, true); }
  default MapCodec<A> optionalFieldOf(String name, A fallback) { return optionalFieldOf(name).xmap(o -> o.orElse(fallback), v -> Objects.equals(v, fallback) ? Optional.empty() : Optional.of(v)); }
  default Codec<List<A>> listOf() { return list(this); }
  default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return comapFlatMap(a -> DataResult.success(to.apply(a)), from); }
  @SuppressWarnings("unchecked")
  default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
    Codec<A> self = this;
    return new Codec<>() {
      public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) { return self.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond()))); }
      public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) { return self.encode(from.apply(input), ops, prefix); }
    };
  }
  default <E> Codec<E> dispatchStable(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) { return dispatch(type, codec); }
  @SuppressWarnings("unchecked")
  default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
    Codec<A> self = this;
    return new MapCodec<E>() {
      public <T> DataResult<E> decode(DynamicOps<T> ops, MapLike<T> input) {
        T t = input.get("type");
        return t == null ? DataResult.error(() -> "Missing 'type'") : self.parse(ops, t).flatMap(a -> (DataResult<E>) ((MapCodec<E>) codec.apply(a)).decode(ops, input));
      }
      public <T> RecordBuilder<T> encode(E input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
        A a = type.apply(input);
        return ((MapCodec<E>) codec.apply(a)).encode(input, ops, prefix.add("type", self.encodeStart(ops, a)));
      }
    }.codec();
  }
  static <A> Codec<List<A>> list(Codec<A> element) {
    return of((ops, in) -> ops.getStream(in).flatMap(s -> {
      List<A> out = new ArrayList<>(); List<String> errs = new ArrayList<>();
      s.forEach(e -> element.parse(ops, e).ifSuccess(out::add).ifError(er -> errs.add(er.message())));
      return errs.isEmpty() ? DataResult.success(out) : DataResult.error(() -> String.join("; ", errs));
    }), (ops, l) -> {
      List<Object> out = new ArrayList<>();
      for (A a : l) { DataResult<Object> r = element.encodeStart(ops, a); if (r.isError()) return r; out.add(r.getOrThrow()); }
      return DataResult.success(ops.createList(out.stream()));
    });
  }
  static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> key, Codec<V> value) {
    return of((ops, in) -> ops.getMap(in).flatMap(m -> {
      Map<K, V> out = new LinkedHashMap<>(); List<String> errs = new ArrayList<>();
      m.entries().forEach(p -> key.parse(ops, p.getFirst()).ifError(e -> errs.add(e.message())).ifSuccess(k -> value.parse(ops, p.getSecond()).ifSuccess(v -> out.put(k, v)).ifError(e -> errs.add(e.message()))));
      return errs.isEmpty() ? DataResult.success(out) : DataResult.error(() -> String.join("; ", errs));
    }), (ops, m) -> {
      List<Pair<Object, Object>> out = new ArrayList<>();
      for (Map.Entry<K, V> e : m.entrySet()) {
        DataResult<Object> k = key.encodeStart(ops, e.getKey()), v = value.encodeStart(ops, e.getValue());
        if (k.isError()) return k; if (v.isError()) return v; out.add(Pair.of(k.getOrThrow(), v.getOrThrow()));
      }
      return DataResult.success(ops.createMap(out.stream()));
    });
  }
  static Codec<Integer> intRange(int min, int max) { return INT.comapFlatMap(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"), v -> v); }
  static <A> Codec<A> unit(A value) { return unit(() -> value); }
  static <A> Codec<A> unit(Supplier<A> value) { return MapCodec.unit(value).codec(); }
  static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> s) { return of((ops, in) -> s.get().parse(ops, in), (ops, a) -> s.get().encodeStart(ops, a)); }
  Codec<Integer> INT = of((ops, in) -> ops.getNumberValue(in).map(Number::intValue), (ops, v) -> DataResult.success(ops.createInt(v)));
  Codec<Float> FLOAT = of((ops, in) -> ops.getNumberValue(in).map(Number::floatValue), (ops, v) -> DataResult.success(ops.createFloat(v)));
  Codec<Double> DOUBLE = of((ops, in) -> ops.getNumberValue(in).map(Number::doubleValue), (ops, v) -> DataResult.success(ops.createDouble(v)));
  Codec<Boolean> BOOL = of((ops, in) -> ops.getBooleanValue(in), (ops, v) -> DataResult.success(ops.createBoolean(v)));
  Codec<String> STRING = of((ops, in) -> ops.getStringValue(in), (ops, v) -> DataResult.success(ops.createString(v)));
}
