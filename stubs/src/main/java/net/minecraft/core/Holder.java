// Stand-in for Minecraft: a reference to a registry entry (bound to its key, value and tags) or a direct value.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
  T value();
  boolean isBound();
  Optional<ResourceKey<T>> unwrapKey();
  default Stream<TagKey<T>> tags() { return Stream.empty(); }
  default boolean is(TagKey<T> tag) { return tags().anyMatch(tag::equals); }
  default boolean is(ResourceLocation id) { return unwrapKey().map(k -> k.location().equals(id)).orElse(false); }
  default boolean is(ResourceKey<T> key) { return unwrapKey().map(key::equals).orElse(false); }
  default ResourceKey<T> getKey() { return unwrapKey().orElse(null); }
  default Holder<T> getDelegate() { return this; }
  static <T> Holder<T> direct(T value) { return new Direct<>(value); }

  record Direct<T>(T value) implements Holder<T> {
    public boolean isBound() { return true; }
    public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
  }
  class Reference<T> implements Holder<T> {
    private ResourceKey<T> key; private T value;
    /**
     * Tags start empty here, so asking before they are bound gives no tags, while Minecraft throws
     * until tags are bound.
     */
    private Set<TagKey<T>> tags = Set.of();
    Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
    public ResourceKey<T> key() { if (key == null) throw new IllegalStateException("Trying to access unbound value '" + value + "'"); return key; }
    public T value() { if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "'"); return value; }
    public boolean isBound() { return key != null && value != null; }
    public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
    public Stream<TagKey<T>> tags() { return tags.stream(); }
    public boolean is(TagKey<T> tag) { return tags.contains(tag); }
    void bind(ResourceKey<T> k, T v) { key = k; value = v; }
    void bindTags(java.util.Collection<TagKey<T>> t) { tags = Set.copyOf(t); }
    public String toString() { return "Reference{" + key + "=" + value + "}"; }
  }
}
