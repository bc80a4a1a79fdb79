// Stand-in for NeoForge: a vanilla container's slots as an item handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * There is no insert or extract, unlike NeoForge.
 */
public record InvWrapper(Container getInv) implements IItemHandler {
  public int getSlots() { return getInv.getContainerSize(); }
  public ItemStack getStackInSlot(int slot) { return getInv.getItem(slot); }
}
