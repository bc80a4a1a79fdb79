// Stand-in for Minecraft: a menu: slots.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	private final MenuType<?> menuType;
	public final int containerId;
	public final NonNullList<Slot> slots = NonNullList.create();
	private final List<ContainerData> data = new ArrayList<>();
	private ItemStack carried = ItemStack.EMPTY;
	protected AbstractContainerMenu(MenuType<?> type, int id) { menuType = type; containerId = id; }
	public MenuType<?> getType() { return menuType; }
	protected Slot addSlot(Slot s) { s.index = slots.size(); slots.add(s); return s; }
	protected void addDataSlots(ContainerData d) { data.add(d); }
	public Slot getSlot(int i) { return slots.get(i); }
	public ItemStack getCarried() { return carried; }
	public void setCarried(ItemStack s) { carried = s; }
	public abstract ItemStack quickMoveStack(Player player, int index);
	public abstract boolean stillValid(Player player);
	public boolean clickMenuButton(Player player, int id) { return false; }
	public void setData(int id, int value) { for (ContainerData d : data) { if (id < d.getCount()) { d.set(id, value); return; } id -= d.getCount(); } }
	/**
	 * Does nothing in this stub; Minecraft sends changed slots and data to the menu's listeners.
	 */
	public void broadcastChanges() {}
	public void removed(Player player) { if (!carried.isEmpty()) { player.getInventory().placeItemBackInInventory(carried); carried = ItemStack.EMPTY; } }
	public void clicked(int slotId, int button, ClickType type, Player player) {
		// Only PICKUP and QUICK_MOVE clicks are handled, and any out-of-range id does nothing;
		// Minecraft drops the carried stack on an outside click and handles swap, clone, throw,
		// drag-split and collect-all.
		if (slotId < 0 || slotId >= slots.size()) return;
		Slot slot = slots.get(slotId);
		if (type == ClickType.QUICK_MOVE) { if (!slot.mayPickup(player)) return; ItemStack m = quickMoveStack(player, slotId); while (!m.isEmpty() && ItemStack.isSameItem(slot.getItem(), m)) m = quickMoveStack(player, slotId); return; }
		if (type != ClickType.PICKUP) return;
		ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
		ItemStack inSlot = slot.getItem();
		SlotAccess carriedAccess = new SlotAccess() { public ItemStack get() { return carried; } public boolean set(ItemStack s) { carried = s; return true; } };
		if (carried.getItem().overrideStackedOnOther(carried, slot, action, player) || inSlot.getItem().overrideOtherStackedOnMe(inSlot, carried, slot, action, player, carriedAccess)) return;
		if (inSlot.isEmpty()) { if (!carried.isEmpty()) carried = slot.safeInsert(carried, action == ClickAction.PRIMARY ? carried.getCount() : 1); }
		else if (slot.mayPickup(player)) {
			if (carried.isEmpty()) slot.tryRemove(action == ClickAction.PRIMARY ? inSlot.getCount() : (inSlot.getCount() + 1) / 2, Integer.MAX_VALUE, player).ifPresent(s -> { carried = s; slot.onTake(player, s); });
			else if (slot.mayPlace(carried)) {
				if (ItemStack.isSameItemSameComponents(inSlot, carried)) carried = slot.safeInsert(carried, action == ClickAction.PRIMARY ? carried.getCount() : 1);
				else if (carried.getCount() <= slot.getMaxStackSize(carried)) { ItemStack c = carried; carried = inSlot; slot.setByPlayer(c); }
			}
		}
		slot.setChanged();
	}
	protected boolean moveItemStackTo(ItemStack s, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !s.isEmpty(); pass++) for (int k = 0; k < end - start && !s.isEmpty(); k++) {
			Slot slot = slots.get(reverse ? end - 1 - k : start + k); ItemStack have = slot.getItem();
			if (pass == 0 && s.isStackable() && !have.isEmpty() && ItemStack.isSameItemSameComponents(s, have)) { int n = Math.min(s.getCount(), slot.getMaxStackSize(have) - have.getCount()); if (n > 0) { have.grow(n); s.shrink(n); slot.setChanged(); moved = true; } }
			else if (pass == 1 && have.isEmpty() && slot.mayPlace(s)) { slot.setByPlayer(s.split(slot.getMaxStackSize(s))); moved = true; break; }
		}
		return moved;
	}
}
