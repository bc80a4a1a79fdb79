// Stand-in for Minecraft: a list that refuses nulls (fixed size when made withSize).
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
  private final List<E> list; private final E fill;
  protected NonNullList(List<E> list, E fill) { this.list = list; this.fill = fill; }
  public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>(), null); }
  @SuppressWarnings("unchecked")
  public static <E> NonNullList<E> withSize(int size, E fill) { Object[] a = new Object[size]; Arrays.fill(a, Objects.requireNonNull(fill)); return new NonNullList<>((List<E>) Arrays.asList(a), fill); }
  public E get(int i) { return list.get(i); }
  public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
  public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
  public E remove(int i) { return list.remove(i); }
  public int size() { return list.size(); }
  public void clear() { if (fill == null) list.clear(); else list.replaceAll(e -> fill); }
}
