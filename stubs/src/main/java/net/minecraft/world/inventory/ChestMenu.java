// Stand-in for Minecraft: a chest-style menu over any container of rows of nine.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
	private final Container container; private final int rows;
	/**
	 * Never calls startOpen on the container, and closing never calls stopOpen, unlike Minecraft's
	 * chest menu.
	 */
	public ChestMenu(MenuType<?> type, int id, Inventory inv, Container c, int rows) {
		super(type, id); container = c; this.rows = rows;
		for (int i = 0; i < rows * 9; i++) addSlot(new Slot(c, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
		for (int i = 0; i < 36; i++) addSlot(new Slot(inv, (i + 9) % 36, 8 + i % 9 * 18, 31 + rows * 18 + i / 9 * 18 + (i >= 27 ? 4 : 0)));
	}
	public static ChestMenu threeRows(int id, Inventory inv) { return threeRows(id, inv, new net.minecraft.world.SimpleContainer(27)); }
	public static ChestMenu threeRows(int id, Inventory inv, Container c) { return new ChestMenu(MenuType.GENERIC_9x3, id, inv, c, 3); }
	public Container getContainer() { return container; }
	public boolean stillValid(Player p) { return container.stillValid(p); }
	public ItemStack quickMoveStack(Player p, int index) {
		Slot slot = slots.get(index); if (!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack s = slot.getItem(), copy = s.copy(); int n = rows * 9;
		if (!(index < n ? moveItemStackTo(s, n, slots.size(), true) : moveItemStackTo(s, 0, n, false))) return ItemStack.EMPTY;
		if (s.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
		return copy;
	}
}
