// Stand-in for Minecraft: reads a recipe kind from data.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
	RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", (Json<ShapedRecipe>) ShapedRecipe::fromJson);
	RecipeSerializer<SmeltingRecipe> SMELTING_RECIPE = register("smelting", (Json<SmeltingRecipe>) SmeltingRecipe::fromJson);
	MapCodec<T> codec();
	StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();
	static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String id, S s) { return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, ResourceLocation.withDefaultNamespace(id), s); }
	interface Json<T extends Recipe<?>> extends RecipeSerializer<T> {
		T fromJson(com.google.gson.JsonObject json);
		/**
		 * Json serializers have no codec or stream codec, so RecipeManager reads them through
		 * fromJson; in Minecraft every serializer provides both.
		 */
		default MapCodec<T> codec() { return null; }
		default StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() { return null; }
	}
}
