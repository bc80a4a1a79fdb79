// Stand-in for Minecraft: a recipe of some type over some input.
package net.minecraft.world.item.crafting;

import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
	boolean matches(T input, Level level);
	ItemStack assemble(T input, HolderLookup.Provider registries);
	boolean canCraftInDimensions(int w, int h);
	ItemStack getResultItem(HolderLookup.Provider registries);
	/**
	 * Always all empty here; Minecraft leaves each item's crafting remainder, such as a bucket.
	 */
	default NonNullList<ItemStack> getRemainingItems(T input) { return NonNullList.withSize(input.size(), ItemStack.EMPTY); }
	RecipeSerializer<?> getSerializer();
	RecipeType<?> getType();
}
