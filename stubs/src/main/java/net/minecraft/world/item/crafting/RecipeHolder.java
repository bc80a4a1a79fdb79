// Stand-in for Minecraft: a loaded recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/**
 * Record equality also compares the recipe, where Minecraft compares only the id.
 */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {}
