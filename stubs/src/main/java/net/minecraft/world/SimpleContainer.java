// Stand-in for Minecraft: a container backed by a plain list.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final NonNullList<ItemStack> items;
	public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }
	public NonNullList<ItemStack> getItems() { return items; }
	public int getContainerSize() { return items.size(); }
	public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
	public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
	public ItemStack removeItem(int slot, int amount) { ItemStack r = getItem(slot).split(amount); if (!r.isEmpty()) setChanged(); return r; }
	public ItemStack removeItemNoUpdate(int slot) { ItemStack s = items.get(slot); items.set(slot, ItemStack.EMPTY); return s; }
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); stack.limitSize(getMaxStackSize(stack)); setChanged(); }
	/**
	 * Does nothing here, while Minecraft's SimpleContainer notifies its registered listeners.
	 */
	public void setChanged() {}
	public boolean stillValid(Player player) { return true; }
	public void clearContent() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.EMPTY); setChanged(); }
}
