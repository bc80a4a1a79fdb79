// Stand-in for NeoForge: the slots a block offers to item transport.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/**
 * Read-only here, unlike NeoForge's interface.
 */
public interface IItemHandler {
  int getSlots();
  ItemStack getStackInSlot(int slot);
}
