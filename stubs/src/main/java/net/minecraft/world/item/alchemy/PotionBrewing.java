// Stand-in for Minecraft: the brewing stand's recipes.
package net.minecraft.world.item.alchemy;

import java.util.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

public class PotionBrewing {
	private final List<IBrewingRecipe> recipes;
	PotionBrewing(List<IBrewingRecipe> recipes) { this.recipes = recipes; }
	public boolean isIngredient(ItemStack s) { return recipes.stream().anyMatch(r -> r.isIngredient(s)); }
	public ItemStack mix(ItemStack ingredient, ItemStack input) { for (IBrewingRecipe r : recipes) { ItemStack o = r.getOutput(input, ingredient); if (!o.isEmpty()) return o; } return ItemStack.EMPTY; }
	/**
	 * Holds only the recipes added through the event; Minecraft's bootstrap also registers the
	 * vanilla potion mixes and containers.
	 */
	public static PotionBrewing bootstrap(RegistryAccess access) { Builder b = new Builder(); NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(b, access)); return new PotionBrewing(List.copyOf(b.recipes)); }
	public static class Builder {
		private final List<IBrewingRecipe> recipes = new ArrayList<>();
		public void addRecipe(IBrewingRecipe r) { recipes.add(r); }
	}
}
