// Stand-in for Minecraft: access to every registry (built-in ones and data-driven ones) by key.
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public interface RegistryAccess extends HolderLookup.Provider {
  <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);
  default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) { return this.<T>registry(key).map(Registry::asLookup); }
  /**
   * Minecraft has no such global access; an access made from a null list reads every registry from
   * the built-in root registry.
   */
  static Frozen host() { return ImmutableRegistryAccess.current != null ? ImmutableRegistryAccess.current : new ImmutableRegistryAccess(null); }
  static void setHost(Frozen access) { ImmutableRegistryAccess.current = access; }
  interface Frozen extends RegistryAccess {}

  class ImmutableRegistryAccess implements Frozen {
    static volatile Frozen current;
    private final Map<ResourceLocation, Registry<?>> registries;
    public ImmutableRegistryAccess(List<? extends Registry<?>> list) {
      registries = list == null ? null : new LinkedHashMap<>();
      if (list != null) list.forEach(r -> registries.put(r.key().location(), r));
    }
    @SuppressWarnings("unchecked") public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
      return Optional.ofNullable((Registry<E>) (registries == null ? BuiltInRegistries.REGISTRY.get(key.location()) : registries.get(key.location())));
    }
  }
}
