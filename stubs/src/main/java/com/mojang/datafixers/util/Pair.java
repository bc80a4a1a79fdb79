// Stand-in for Minecraft: DataFixerUpper's pair of two values.
package com.mojang.datafixers.util;

public record Pair<F, S>(F getFirst, S getSecond) {
  public static <F, S> Pair<F, S> of(F f, S s) { return new Pair<>(f, s); }
  public <F2> Pair<F2, S> mapFirst(java.util.function.Function<? super F, ? extends F2> f) { return of(f.apply(getFirst), getSecond); }
}
