// Stand-in for Minecraft: a player's 36 main slots.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY), armor = NonNullList.withSize(4, ItemStack.EMPTY), offhand = NonNullList.withSize(1, ItemStack.EMPTY);
	private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
	public int selected;
	public final Player player;
	public Inventory(Player player) { this.player = player; }
	public ItemStack getSelected() { return items.get(selected); }
	/**
	 * Tops up matching main-slot stacks, then fills empty ones; vanilla first tries the selected
	 * slot and the offhand.
	 */
	public boolean add(ItemStack s) {
		if (s.isEmpty()) return false;
		for (int pass = 0; pass < 2 && !s.isEmpty(); pass++) for (int i = 0; i < items.size() && !s.isEmpty(); i++) {
			ItemStack have = items.get(i);
			if (pass == 0 && !have.isEmpty() && ItemStack.isSameItemSameComponents(have, s) && have.isStackable()) { int n = Math.min(s.getCount(), getMaxStackSize(have) - have.getCount()); have.grow(n); s.shrink(n); }
			else if (pass == 1 && have.isEmpty()) { int n = Math.min(s.getCount(), getMaxStackSize(s)); items.set(i, s.split(n)); }
		}
		if (player.hasInfiniteMaterials()) s.setCount(0);
		return s.isEmpty();
	}
	public void placeItemBackInInventory(ItemStack s) { add(s); if (!s.isEmpty()) player.drop(s.copyAndClear(), false); }
	public boolean contains(ItemStack s) { for (var c : compartments) for (ItemStack i : c) if (!i.isEmpty() && ItemStack.isSameItemSameComponents(i, s)) return true; return false; }
	public void dropAll() { for (var c : compartments) for (int i = 0; i < c.size(); i++) if (!c.get(i).isEmpty()) { player.drop(c.get(i), true); c.set(i, ItemStack.EMPTY); } }
	public void tick() { for (var c : compartments) for (int i = 0; i < c.size(); i++) if (!c.get(i).isEmpty()) c.get(i).inventoryTick(player.level(), player, i, selected == i && c == items); }
	public ItemStack getItemBySlot(EquipmentSlot s) { return s == EquipmentSlot.MAINHAND ? getSelected() : s == EquipmentSlot.OFFHAND ? offhand.get(0) : armor.get(s.getIndex()); }
	private NonNullList<ItemStack> listFor(int[] slot) { for (var c : compartments) { if (slot[0] < c.size()) return c; slot[0] -= c.size(); } return null; }
	public int getContainerSize() { return 41; }
	public boolean isEmpty() { for (var c : compartments) for (ItemStack s : c) if (!s.isEmpty()) return false; return true; }
	public ItemStack getItem(int slot) { int[] s = {slot}; var l = listFor(s); return l == null ? ItemStack.EMPTY : l.get(s[0]); }
	public ItemStack removeItem(int slot, int n) { return getItem(slot).split(n); }
	public ItemStack removeItemNoUpdate(int slot) { ItemStack r = getItem(slot); setItem(slot, ItemStack.EMPTY); return r; }
	public void setItem(int slot, ItemStack st) { int[] s = {slot}; var l = listFor(s); if (l != null) l.set(s[0], st); }
	/**
	 * Does nothing; vanilla counts changes here.
	 */
	public void setChanged() {}
	public boolean stillValid(Player p) { return p.isAlive(); }
	public void clearContent() { for (var c : compartments) for (int i = 0; i < c.size(); i++) c.set(i, ItemStack.EMPTY); }
}
