/*
 * A single item with 800 durability, which also limits it to stacks of one, and it always renders
 * with the enchantment glint.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class InfusedInkwellItem extends Item {
    public InfusedInkwellItem() { super(ThaumicTinkererModern.itemProps("infused_inkwell", new Item.Properties().durability(800))); }
    @Override public boolean isFoil(ItemStack stack) { return true; }
}
