// Stand-in for NeoForge: makes a new built-in registry (added to BuiltInRegistries.REGISTRY and the registration order).
package net.neoforged.neoforge.registries;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public record RegistryBuilder<T>(ResourceKey<? extends Registry<T>> key) {
  @SuppressWarnings("unchecked")
  public Registry<T> create() { Registry<T> r = (Registry<T>) BuiltInRegistries.REGISTRY.get(key.location()); return r != null ? r : BuiltInRegistries.add(new MappedRegistry<>(key)); }
}
