// Stand-in for Minecraft: a crafting recipe whose logic is code.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public abstract class CustomRecipe implements CraftingRecipe {
	private final CraftingBookCategory category;
	public CustomRecipe(CraftingBookCategory category) { this.category = category; }
	public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
	public CraftingBookCategory category() { return category; }
}
