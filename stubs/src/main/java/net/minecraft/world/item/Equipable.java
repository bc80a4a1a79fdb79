// Stand-in for Minecraft: an item worn in a fixed equipment slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public interface Equipable {
	EquipmentSlot getEquipmentSlot();
	static Equipable get(ItemStack stack) { return stack.getItem() instanceof Equipable e ? e : stack.getItem() instanceof BlockItem b && b.getBlock() instanceof Equipable e ? e : null; }
}
