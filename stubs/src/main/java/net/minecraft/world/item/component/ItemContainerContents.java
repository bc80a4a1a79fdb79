// Stand-in for Minecraft: a stack's stored list of item stacks.
package net.minecraft.world.item.component;

import java.util.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
	public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
	/**
	 * Stacks are stored as a compound tag with an extra size entry, whereas Minecraft's codec is a
	 * list of slot-indexed entries.
	 */
	public static final Codec<ItemContainerContents> CODEC = CompoundTag.CODEC.xmap(t -> { NonNullList<ItemStack> l = NonNullList.withSize(t.getInt("size"), ItemStack.EMPTY); ContainerHelper.loadAllItems(t, l, null); return fromItems(l); },
		c -> { NonNullList<ItemStack> l = NonNullList.withSize(c.items.size(), ItemStack.EMPTY); c.copyInto(l); CompoundTag t = ContainerHelper.saveAllItems(new CompoundTag(), l, null); t.putInt("size", l.size()); return t; });
	private final List<ItemStack> items;
	private ItemContainerContents(List<ItemStack> items) { this.items = items; }
	/**
	 * Trailing empty stacks are kept here; Minecraft drops them.
	 */
	public static ItemContainerContents fromItems(List<ItemStack> in) { return new ItemContainerContents(in.stream().map(ItemStack::copy).toList()); }
	public void copyInto(NonNullList<ItemStack> out) { for (int i = 0; i < out.size(); i++) out.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY); }
	public Stream<ItemStack> stream() { return items.stream().map(ItemStack::copy); }
	public boolean equals(Object o) { if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size()) return false; for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), c.items.get(i))) return false; return true; }
	public int hashCode() { return items.size(); }
}
