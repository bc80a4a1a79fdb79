// Stand-in for Minecraft: a list tag (all elements of one type).
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
  public byte getId() { return TAG_LIST; }
  public int getElementType() { return isEmpty() ? TAG_END : get(0).getId(); }
  /**
   * Only this add checks types; inherited insert and set do not, unlike vanilla.
   */
  public boolean add(Tag t) { if (!isEmpty() && t.getId() != getElementType()) throw new UnsupportedOperationException("Mixed list tag"); return super.add(t); }
  public CompoundTag getCompound(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
  public String getString(int i) { return i >= 0 && i < size() ? get(i).getAsString() : ""; }
  public int getInt(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.getAsInt() : 0; }
  public ListTag copy() { ListTag c = new ListTag(); forEach(t -> c.add(t.copy())); return c; }
}
