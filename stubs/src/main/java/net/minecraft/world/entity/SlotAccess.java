// Stand-in for Minecraft: get and set access to one stack slot.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
	ItemStack get();
	boolean set(ItemStack stack);
}
