// Stand-in for Minecraft: a furnace recipe.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Carries no group, category, experience or cooking time, all of which Minecraft's smelting recipe
 * reads and keeps.
 */
public class SmeltingRecipe implements Recipe<SingleRecipeInput> {
	final Ingredient ingredient; final ItemStack result;
	public SmeltingRecipe(Ingredient ingredient, ItemStack result) { this.ingredient = ingredient; this.result = result; }
	public boolean matches(SingleRecipeInput in, Level level) { return ingredient.test(in.item()); }
	public ItemStack assemble(SingleRecipeInput in, HolderLookup.Provider r) { return result.copy(); }
	public boolean canCraftInDimensions(int w, int h) { return true; }
	public ItemStack getResultItem(HolderLookup.Provider r) { return result; }
	public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SMELTING_RECIPE; }
	public RecipeType<?> getType() { return RecipeType.SMELTING; }
	static SmeltingRecipe fromJson(JsonObject j) { return new SmeltingRecipe(Ingredient.fromJson(j.get("ingredient")), Ingredient.stackFromJson(j.getAsJsonObject("result"))); }
}
