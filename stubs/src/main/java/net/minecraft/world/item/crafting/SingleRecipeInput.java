// Stand-in for Minecraft: a one-stack recipe input.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
	/**
	 * Any index gives the stack here; Minecraft throws for every index but 0.
	 */
	public ItemStack getItem(int i) { return item; }
	public int size() { return 1; }
}
