// Stand-in for Minecraft: the one registry implementation (id <-> value <-> holder, numeric ids, bound tags, optional default entry).
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
  private final ResourceKey<? extends Registry<T>> key; private final ResourceLocation defaultKey;
  private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
  private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>(), intrusive = new IdentityHashMap<>();
  private final List<Holder.Reference<T>> byId = new ArrayList<>();
  private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
  private boolean frozen;
  private final HolderLookup.RegistryLookup<T> lookup = new HolderLookup.RegistryLookup<>() {
    public ResourceKey<? extends Registry<? extends T>> key() { return key; }
    public Stream<Holder.Reference<T>> listElements() { return holders(); }
    public Optional<Holder.Reference<T>> get(ResourceKey<T> k) { return getHolder(k); }
    public Optional<HolderSet.Named<T>> get(TagKey<T> t) { return frozen ? getTag(t) : Optional.of(getOrCreateTag(t)); }
  };
  public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, null); }
  public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) { this.key = key; this.defaultKey = defaultKey; }

  /**
   * Registering after freeze() still works here, while Minecraft throws once a registry is frozen.
   */
  public synchronized Holder.Reference<T> register(ResourceKey<T> k, T value) {
    if (byLocation.containsKey(k.location()) || byValue.containsKey(Objects.requireNonNull(value))) throw new IllegalStateException("Adding duplicate '" + k + "' to registry " + key);
    Holder.Reference<T> h = intrusive.remove(value);
    if (h == null) h = new Holder.Reference<>(k, value); else h.bind(k, value);
    byLocation.put(k.location(), h); byValue.put(value, h); byId.add(h);
    return h;
  }
  /**
   * Intrusive holders are handed out for any value at any time here, while Minecraft refuses them
   * after freezing and in registries that do not use them.
   */
  public synchronized Holder.Reference<T> createIntrusiveHolder(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h : intrusive.computeIfAbsent(value, v -> new Holder.Reference<>(null, v)); }
  public void freeze() { frozen = true; }
  public ResourceKey<? extends Registry<T>> key() { return key; }
  public ResourceLocation getKey(T v) { Holder.Reference<T> h = byValue.get(v); return h == null ? defaultKey : h.key().location(); }
  public Optional<ResourceKey<T>> getResourceKey(T v) { return Optional.ofNullable(byValue.get(v)).map(Holder.Reference::key); }
  /**
   * Unknown values give -1 even when a default key is set, and byId gives null out of range, where
   * Minecraft's defaulted registry returns the default entry's id and value.
   */
  public int getId(T v) { Holder.Reference<T> h = byValue.get(v); return h == null ? -1 : byId.indexOf(h); }
  public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : null; }
  public int size() { return byLocation.size(); }
  public T get(ResourceLocation id) { Holder.Reference<T> h = byLocation.get(id); if (h == null && defaultKey != null) h = byLocation.get(defaultKey); return h == null ? null : h.value(); }
  public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)).map(Holder.Reference::value); }
  public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }
  public Set<Map.Entry<ResourceKey<T>, T>> entrySet() { Map<ResourceKey<T>, T> m = new LinkedHashMap<>(); byId.forEach(h -> m.put(h.key(), h.value())); return m.entrySet(); }
  public Set<ResourceKey<T>> registryKeySet() { Set<ResourceKey<T>> s = new LinkedHashSet<>(); byId.forEach(h -> s.add(h.key())); return s; }
  public Stream<T> stream() { return byId.stream().map(Holder.Reference::value); }
  public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(byLocation.get(k.location())); }
  public Holder<T> wrapAsHolder(T v) { Holder.Reference<T> h = byValue.get(v); if (h == null) h = intrusive.get(v); return h != null ? h : Holder.direct(v); }
  public Stream<Holder.Reference<T>> holders() { return byId.stream(); }
  public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { HolderSet.Named<T> n = tags.get(tag); return n != null && n.isBound() ? Optional.of(n) : Optional.empty(); }
  public synchronized HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) { return tags.computeIfAbsent(tag, HolderSet.Named::new); }
  public Stream<Pair<TagKey<T>, HolderSet.Named<T>>> getTags() { return tags.values().stream().filter(HolderSet.Named::isBound).map(n -> Pair.of(n.key(), n)).toList().stream(); }
  public synchronized void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
    Map<Holder<T>, List<TagKey<T>>> perHolder = new IdentityHashMap<>();
    tags.values().forEach(n -> n.bind(List.of()));
    newTags.forEach((t, hs) -> { getOrCreateTag(t).bind(hs); hs.forEach(h -> perHolder.computeIfAbsent(h, x -> new ArrayList<>()).add(t)); });
    byId.forEach(h -> h.bindTags(perHolder.getOrDefault(h, List.of())));
  }
  public HolderLookup.RegistryLookup<T> asLookup() { return lookup; }
  public String toString() { return "Registry[" + key.location() + " (" + size() + ")]"; }
}
