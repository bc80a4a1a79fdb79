// Stand-in for Minecraft: a book carrying stored enchantments.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.enchantment.*;

public class EnchantedBookItem extends Item {
	public EnchantedBookItem(Properties p) { super(p); }
	public boolean isFoil(ItemStack stack) { return true; }
	public static ItemStack createForEnchantment(EnchantmentInstance e) {
		ItemStack s = new ItemStack(Items.ENCHANTED_BOOK);
		ItemEnchantments.Mutable m = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY); m.upgrade(e.enchantment, e.level);
		s.set(DataComponents.STORED_ENCHANTMENTS, m.toImmutable()); return s;
	}
}
