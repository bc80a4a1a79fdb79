// Stand-in for Minecraft: a typed key of an entry in a registry (registry id + entry id), interned.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

public final class ResourceKey<T> {
  /**
   * Keys are interned in a plain map that never drops entries, unlike Minecraft, which interns
   * them weakly so unused keys can be collected.
   */
  private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
  private final ResourceLocation registryName, location;
  private ResourceKey(ResourceLocation registryName, ResourceLocation location) { this.registryName = registryName; this.location = location; }
  @SuppressWarnings("unchecked")
  private static <T> ResourceKey<T> create(ResourceLocation registry, ResourceLocation loc) { return (ResourceKey<T>) VALUES.computeIfAbsent(registry + " / " + loc, k -> new ResourceKey<>(registry, loc)); }
  public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation loc) { return create(registry.location, loc); }
  public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation loc) { return create(Registry.ROOT_REGISTRY_NAME, loc); }
  public static <T> Codec<ResourceKey<T>> codec(ResourceKey<? extends Registry<T>> registry) { return ResourceLocation.CODEC.xmap(l -> create(registry, l), ResourceKey::location); }
  public ResourceLocation location() { return location; }
  public ResourceLocation registry() { return registryName; }
  public <E> ResourceKey<Registry<E>> registryKey() { return createRegistryKey(registryName); }
  public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
