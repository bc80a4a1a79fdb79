// Stand-in for Minecraft: one slot of a container shown in a menu.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	private final int slot;
	public final Container container;
	public int index;
	public final int x, y;
	public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; this.x = x; this.y = y; }
	public int getContainerSlot() { return slot; }
	public ItemStack getItem() { return container.getItem(slot); }
	public boolean hasItem() { return !getItem().isEmpty(); }
	public void set(ItemStack s) { setByPlayer(s); }
	public void setByPlayer(ItemStack s) { container.setItem(slot, s); setChanged(); }
	public void setChanged() { container.setChanged(); }
	public boolean mayPlace(ItemStack s) { return true; }
	public boolean mayPickup(Player p) { return true; }
	public int getMaxStackSize() { return container.getMaxStackSize(); }
	public int getMaxStackSize(ItemStack s) { return Math.min(getMaxStackSize(), s.getMaxStackSize()); }
	public ItemStack remove(int n) { return container.removeItem(slot, n); }
	public void onTake(Player p, ItemStack s) { setChanged(); }
	public boolean isActive() { return true; }
	public boolean allowModification(Player p) { return mayPickup(p) && mayPlace(getItem()); }
	public Optional<ItemStack> tryRemove(int n, int max, Player p) {
		if (!mayPickup(p) || !allowModification(p) && max < getItem().getCount()) return Optional.empty();
		ItemStack r = remove(Math.min(n, max));
		if (r.isEmpty()) return Optional.empty();
		// Only marks the container changed, whereas Minecraft calls setByPlayer with an empty
		// stack when the removal leaves the slot empty.
		setChanged(); return Optional.of(r);
	}
	public ItemStack safeTake(int n, int max, Player p) { Optional<ItemStack> r = tryRemove(n, max, p); r.ifPresent(s -> onTake(p, s)); return r.orElse(ItemStack.EMPTY); }
	public ItemStack safeInsert(ItemStack s) { return safeInsert(s, s.getCount()); }
	public ItemStack safeInsert(ItemStack s, int n) {
		if (s.isEmpty() || !mayPlace(s)) return s;
		ItemStack have = getItem(); int k = Math.min(Math.min(n, s.getCount()), getMaxStackSize(s) - have.getCount());
		if (k <= 0) return s;
		if (have.isEmpty()) setByPlayer(s.split(k)); else if (ItemStack.isSameItemSameComponents(have, s)) { s.shrink(k); have.grow(k); setByPlayer(have); }
		return s;
	}
}
