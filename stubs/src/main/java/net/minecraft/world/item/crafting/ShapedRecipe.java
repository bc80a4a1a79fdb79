// Stand-in for Minecraft: a crafting recipe.
package net.minecraft.world.item.crafting;

import java.util.List;
import com.google.gson.*;
import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
	final int width, height; final NonNullList<Ingredient> ingredients; final ItemStack result;
	public ShapedRecipe(int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) { this.width = width; this.height = height; this.ingredients = ingredients; this.result = result; }
	/**
	 * Always MISC; Minecraft reads the category from the recipe's JSON, with MISC as default.
	 */
	public CraftingBookCategory category() { return CraftingBookCategory.MISC; }
	public boolean canCraftInDimensions(int w, int h) { return w >= width && h >= height; }
	public ItemStack getResultItem(HolderLookup.Provider r) { return result; }
	public ItemStack assemble(CraftingInput in, HolderLookup.Provider r) { return result.copy(); }
	public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }
	public boolean matches(CraftingInput in, Level level) {
		for (int ox = 0; ox <= in.width() - width; ox++) for (int oy = 0; oy <= in.height() - height; oy++) for (int m = 0; m < 2; m++) if (matchesAt(in, ox, oy, m == 1)) return true;
		return false;
	}
	private boolean matchesAt(CraftingInput in, int ox, int oy, boolean mirror) {
		for (int x = 0; x < in.width(); x++) for (int y = 0; y < in.height(); y++) {
			int px = x - ox, py = y - oy;
			Ingredient ing = px >= 0 && py >= 0 && px < width && py < height ? ingredients.get((mirror ? width - 1 - px : px) + py * width) : Ingredient.EMPTY;
			if (!ing.test(in.getItem(x, y))) return false;
		}
		return true;
	}
	/**
	 * Key symbols the pattern never uses are accepted here, while Minecraft rejects such a recipe.
	 */
	static ShapedRecipe fromJson(JsonObject j) {
		List<String> pattern = j.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
		JsonObject key = j.getAsJsonObject("key");
		int h = pattern.size(), w = pattern.get(0).length();
		NonNullList<Ingredient> l = NonNullList.withSize(w * h, Ingredient.EMPTY);
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) { char c = pattern.get(y).charAt(x); if (c != ' ') l.set(x + y * w, Ingredient.fromJson(key.get(String.valueOf(c)))); }
		return new ShapedRecipe(w, h, l, Ingredient.stackFromJson(j.getAsJsonObject("result")));
	}
}
