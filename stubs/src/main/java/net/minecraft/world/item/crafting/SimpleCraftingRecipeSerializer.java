// Stand-in for Minecraft: serializer for code-driven crafting recipes.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
	@FunctionalInterface public interface Factory<T extends CraftingRecipe> { T create(CraftingBookCategory category); }
	private final MapCodec<T> codec;
	public SimpleCraftingRecipeSerializer(Factory<T> f) { codec = RecordCodecBuilder.mapCodec(i -> i.group(CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(CraftingRecipe::category)).apply(i, f::create)); }
	public MapCodec<T> codec() { return codec; }
	/**
	 * Returns no stream codec, where Minecraft's builds one from the category.
	 */
	public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() { return null; }
}
