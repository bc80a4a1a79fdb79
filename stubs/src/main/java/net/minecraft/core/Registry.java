// Stand-in for Minecraft: a registry of id <-> value with holders and tags (MappedRegistry is the one implementation).
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
  ResourceLocation ROOT_REGISTRY_NAME = ResourceLocation.withDefaultNamespace("root");
  ResourceKey<? extends Registry<T>> key();
  ResourceLocation getKey(T value);
  Optional<ResourceKey<T>> getResourceKey(T value);
  int getId(T value);
  T byId(int id);
  int size();
  T get(ResourceLocation id);
  default T get(ResourceKey<T> key) { return key == null ? null : get(key.location()); }
  default Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(get(id)); }
  default Optional<T> getOptional(ResourceKey<T> key) { return getOptional(key.location()); }
  default T getOrThrow(ResourceKey<T> key) { return getOptional(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key)); }
  Set<ResourceLocation> keySet();
  Set<Map.Entry<ResourceKey<T>, T>> entrySet();
  Set<ResourceKey<T>> registryKeySet();
  default boolean containsKey(ResourceLocation id) { return keySet().contains(id); }
  default boolean containsKey(ResourceKey<T> key) { return containsKey(key.location()); }
  Stream<T> stream();
  default Iterator<T> iterator() { return stream().iterator(); }
  Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
  default Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return getHolder(ResourceKey.create(key(), id)); }
  Holder<T> wrapAsHolder(T value);
  Stream<Holder.Reference<T>> holders();
  Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);
  HolderSet.Named<T> getOrCreateTag(TagKey<T> tag);
  Stream<Pair<TagKey<T>, HolderSet.Named<T>>> getTags();
  void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);
  HolderLookup.RegistryLookup<T> asLookup();
  Holder.Reference<T> createIntrusiveHolder(T value);
  /**
   * Encoding a value that is not registered passes its default key or null to the id codec here,
   * where Minecraft returns an error result.
   */
  default Codec<T> byNameCodec() {
    return ResourceLocation.CODEC.comapFlatMap(id -> getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)), this::getKey);
  }
  default Codec<Holder<T>> holderByNameCodec() {
    // A direct holder has no key, so encoding it throws here instead of giving the error result
    // Minecraft returns.
    return ResourceLocation.CODEC.comapFlatMap(id -> getHolder(id).<DataResult<Holder<T>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)), h -> h.unwrapKey().orElseThrow().location());
  }
  static <T> T register(Registry<? super T> registry, String id, T value) { return register(registry, ResourceLocation.parse(id), value); }
  @SuppressWarnings("unchecked")
  static <V, T extends V> T register(Registry<? super T> registry, ResourceLocation id, T value) { ((MappedRegistry<Object>) registry).register(ResourceKey.create((ResourceKey<Registry<Object>>) registry.key(), id), value); return value; }
  @SuppressWarnings("unchecked")
  static <V, T extends V> T register(Registry<? super T> registry, ResourceKey<V> key, T value) { ((MappedRegistry<Object>) registry).register((ResourceKey<Object>) key, value); return value; }
  static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) { return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value); }
}
