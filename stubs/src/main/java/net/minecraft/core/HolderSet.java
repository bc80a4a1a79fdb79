// Stand-in for Minecraft: a set of holders, given directly or named by a tag (a tag's set is filled when tags bind).
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
  List<Holder<T>> contents();
  default Stream<Holder<T>> stream() { return contents().stream(); }
  default int size() { return contents().size(); }
  default boolean contains(Holder<T> h) { return contents().stream().anyMatch(c -> c == h || c.unwrapKey().isPresent() && c.unwrapKey().equals(h.unwrapKey())); }
  default Iterator<Holder<T>> iterator() { return contents().iterator(); }
  default Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }
  @SafeVarargs static <T> HolderSet<T> direct(Holder<T>... hs) { return direct(List.of(hs)); }
  static <T> HolderSet<T> direct(List<? extends Holder<T>> hs) { List<Holder<T>> l = List.copyOf(hs); return () -> l; }

  class Named<T> implements HolderSet<T> {
    private final TagKey<T> key; private List<Holder<T>> contents;
    Named(TagKey<T> key) { this.key = key; }
    public TagKey<T> key() { return key; }
    public boolean isBound() { return contents != null; }
    /**
     * An unbound tag reads as empty here, while Minecraft throws for an unbound tag.
     */
    public List<Holder<T>> contents() { return contents == null ? List.of() : contents; }
    public Optional<TagKey<T>> unwrapKey() { return Optional.of(key); }
    void bind(List<Holder<T>> c) { contents = List.copyOf(c); }
    public String toString() { return "NamedSet(" + key + ")" + contents(); }
  }
}
