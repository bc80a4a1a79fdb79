// Stand-in for Minecraft: a recipe type registered in BuiltInRegistries.RECIPE_TYPE.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
	RecipeType<CraftingRecipe> CRAFTING = register("crafting");
	RecipeType<SmeltingRecipe> SMELTING = register("smelting");
	static <T extends Recipe<?>> RecipeType<T> register(String id) { return Registry.register(BuiltInRegistries.RECIPE_TYPE, ResourceLocation.withDefaultNamespace(id), new RecipeType<T>() { public String toString() { return id; } }); }
}
