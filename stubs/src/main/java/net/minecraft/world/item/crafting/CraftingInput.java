// Stand-in for Minecraft: a crafting grid's stacks.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public class CraftingInput implements RecipeInput {
	private final int width, height; private final List<ItemStack> items;
	private CraftingInput(int w, int h, List<ItemStack> items) { width = w; height = h; this.items = items; }
	/**
	 * Keeps the grid exactly as given; Minecraft's of trims empty outer rows and columns first.
	 */
	public static CraftingInput of(int w, int h, List<ItemStack> items) { return new CraftingInput(w, h, List.copyOf(items)); }
	public ItemStack getItem(int x, int y) { return items.get(x + y * width); }
	public ItemStack getItem(int i) { return items.get(i); }
	public int size() { return items.size(); }
	public int width() { return width; }
	public int height() { return height; }
	public List<ItemStack> items() { return items; }
}
