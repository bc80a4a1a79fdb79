// Stand-in for Minecraft: a holder codec reading the id of a registry entry (or, when allowed, the entry inline).
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import net.minecraft.core.*;

public record RegistryFileCodec<E>(ResourceKey<? extends Registry<E>> registryKey, Codec<E> elementCodec) implements Codec<Holder<E>> {
  public static <E> RegistryFileCodec<E> create(ResourceKey<? extends Registry<E>> key, Codec<E> codec) { return new RegistryFileCodec<>(key, codec); }
  public <T> DataResult<Pair<Holder<E>, T>> decode(DynamicOps<T> ops, T input) {
    if (ops.getStringValue(input).isError()) return elementCodec == null ? DataResult.error(() -> "Inline definitions not allowed here") : elementCodec.decode(ops, input).map(p -> p.mapFirst(Holder::direct));
    // Ops that are not RegistryOps resolve ids against the host access here; Minecraft's codec
    // instead decodes such input inline.
    return ResourceLocation.read(ops.getStringValue(input).getOrThrow()).flatMap(l -> RegistryOps.lookupsOf(ops).<E>lookup(registryKey).flatMap(lk -> lk.get(ResourceKey.create(registryKey, l)))
      .<DataResult<Pair<Holder<E>, T>>>map(h -> DataResult.success(Pair.of(h, input))).orElseGet(() -> DataResult.error(() -> "Failed to get element " + l + " of " + registryKey.location())));
  }
  public <T> DataResult<T> encode(Holder<E> input, DynamicOps<T> ops, T prefix) {
    return input.unwrapKey().isPresent() ? ResourceLocation.CODEC.encode(input.unwrapKey().get().location(), ops, prefix) : elementCodec.encode(input.value(), ops, prefix);
  }
}
