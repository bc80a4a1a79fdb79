// Stand-in for Minecraft: DataFixerUpper's result of a codec operation (a value or an error message).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public record DataResult<R>(R value, String message, boolean isSuccess) {
  public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null, true); }
  /**
   * Runs the supplier at once; DataFixerUpper keeps it and calls it only when the message is read.
   */
  public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get(), false); }
  public Optional<R> result() { return isSuccess ? Optional.ofNullable(value) : Optional.empty(); }
  public boolean isError() { return !isSuccess; }
  public R getOrThrow() { if (!isSuccess) throw new IllegalStateException(message); return value; }
  public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return isSuccess ? success(f.apply(value)) : new DataResult<>(null, message, false); }
  public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return isSuccess ? f.apply(value) : new DataResult<>(null, message, false); }
  public DataResult<R> mapError(Function<String, String> f) { return isSuccess ? this : new DataResult<>(value, f.apply(message), false); }
  public DataResult<R> ifSuccess(Consumer<? super R> c) { if (isSuccess) c.accept(value); return this; }
  public DataResult<R> ifError(Consumer<? super Error<R>> c) { if (!isSuccess) c.accept(new Error<>(message)); return this; }
  public record Error<R>(String message) {}
}
