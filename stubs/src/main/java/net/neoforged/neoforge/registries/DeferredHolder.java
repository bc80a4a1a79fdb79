// Stand-in for NeoForge: a holder of an entry that a DeferredRegister will register; resolves from the registry when asked.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
  protected final ResourceKey<R> key;
  private Holder<R> holder;
  protected DeferredHolder(ResourceKey<R> key) { this.key = key; }
  public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }
  private Holder<R> bind(boolean required) {
    // When the registry itself is absent this stub still ends with the NullPointerException below,
    // whereas NeoForge throws IllegalStateException naming the missing registry when a value is
    // required.
    if (holder == null) holder = RegistryAccess.host().<R>registry(key.registryKey()).flatMap(r -> r.getHolder(key)).orElse(null);
    if (holder == null && required) throw new NullPointerException("Trying to access unbound value: " + key);
    return holder;
  }
  @SuppressWarnings("unchecked") public T get() { return (T) bind(true).value(); }
  public R value() { return bind(true).value(); }
  public boolean isBound() { return bind(false) != null && holder.isBound(); }
  public ResourceLocation getId() { return key.location(); }
  public ResourceKey<R> getKey() { return key; }
  public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
  public Holder<R> getDelegate() { return isBound() ? holder : this; }
  public Stream<TagKey<R>> tags() { return isBound() ? holder.tags() : Stream.empty(); }
  public boolean is(TagKey<R> tag) { return isBound() && holder.is(tag); }
  public boolean equals(Object o) { return o instanceof Holder<?> h && h.unwrapKey().map(key::equals).orElse(false); }
  public int hashCode() { return key.hashCode(); }
  public String toString() { return "DeferredHolder{" + key + "}"; }
}
