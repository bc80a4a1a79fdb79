// Stand-in for Minecraft: DataFixerUpper's groups of record fields awaiting their constructor.
package com.mojang.datafixers;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Products {
  @SuppressWarnings("unchecked") record P1<O, T1>(List<RecordCodecBuilder<O, ?>> fields) {
    /**
     * The Instance argument is unused and fields go through an unchecked Object array, whereas
     * DataFixerUpper combines the fields through that instance as an applicative.
     */
    public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function<T1, O> f) { return RecordCodecBuilder.build(fields, a -> f.apply((T1) a[0])); }
  }
  @SuppressWarnings("unchecked") record P2<O, T1, T2>(List<RecordCodecBuilder<O, ?>> fields) {
    public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, BiFunction<T1, T2, O> f) { return RecordCodecBuilder.build(fields, a -> f.apply((T1) a[0], (T2) a[1])); }
  }
  @SuppressWarnings("unchecked") record P3<O, T1, T2, T3>(List<RecordCodecBuilder<O, ?>> fields) {
    public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, F3<T1, T2, T3, O> f) { return RecordCodecBuilder.build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2])); }
  }
  @SuppressWarnings("unchecked") record P4<O, T1, T2, T3, T4>(List<RecordCodecBuilder<O, ?>> fields) {
    public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, F4<T1, T2, T3, T4, O> f) { return RecordCodecBuilder.build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3])); }
  }
  @SuppressWarnings("unchecked") record P5<O, T1, T2, T3, T4, T5>(List<RecordCodecBuilder<O, ?>> fields) {
    public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, F5<T1, T2, T3, T4, T5, O> f) { return RecordCodecBuilder.build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4])); }
  }
  @SuppressWarnings("unchecked") record P6<O, T1, T2, T3, T4, T5, T6>(List<RecordCodecBuilder<O, ?>> fields) {
    public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, F6<T1, T2, T3, T4, T5, T6, O> f) { return RecordCodecBuilder.build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5])); }
  }
  @SuppressWarnings("unchecked") record P7<O, T1, T2, T3, T4, T5, T6, T7>(List<RecordCodecBuilder<O, ?>> fields) {
    public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, F7<T1, T2, T3, T4, T5, T6, T7, O> f) { return RecordCodecBuilder.build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6])); }
  }
  interface F3<T1, T2, T3, R> { R apply(T1 t1, T2 t2, T3 t3); }
  interface F4<T1, T2, T3, T4, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4); }
  interface F5<T1, T2, T3, T4, T5, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5); }
  interface F6<T1, T2, T3, T4, T5, T6, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6); }
  interface F7<T1, T2, T3, T4, T5, T6, T7, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7); }
}
