// Stand-in for Minecraft: the player's own inventory screen menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	/**
	 * Holds only the 36 main slots; Minecraft adds crafting, armour and offhand slots.
	 */
	public InventoryMenu(Inventory inv) { super(null, 0); for (int i = 0; i < 36; i++) addSlot(new Slot(inv, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18)); }
	public ItemStack quickMoveStack(Player p, int index) { return ItemStack.EMPTY; }
	public boolean stillValid(Player p) { return true; }
}
