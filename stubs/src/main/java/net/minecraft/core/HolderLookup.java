// Stand-in for Minecraft: lists and finds the holders of a registry; Provider gives the lookups of all registries.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.*;

public interface HolderLookup<T> extends HolderGetter<T> {
  Stream<Holder.Reference<T>> listElements();
  interface RegistryLookup<T> extends HolderLookup<T> { ResourceKey<? extends Registry<? extends T>> key(); }
  interface Provider {
    <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);
    default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Registry " + key.location() + " not found")); }
    default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) { return RegistryOps.create(ops, this); }
  }
}
