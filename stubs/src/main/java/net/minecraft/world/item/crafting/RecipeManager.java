// Stand-in for Minecraft: loads data/*/recipe/*.json.
package net.minecraft.world.item.crafting;

import java.util.*;
import com.google.gson.*;
import com.mojang.serialization.JsonOps;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.Level;

public class RecipeManager {
	private final Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();
	public final List<String> errors = new ArrayList<>();
	/**
	 * The registries argument is ignored; load resolves types and items through the built-in
	 * registries.
	 */
	public RecipeManager(HolderLookup.Provider registries) {}
	public RecipeManager load() {
		net.minecraft.server.Bootstrap.bootStrap();
		TagLoader.listJson("recipe").forEach((id, json) -> {
			try {
				JsonObject j = json.getAsJsonObject();
				RecipeSerializer<?> s = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(j.get("type").getAsString()));
				if (s == null) throw new IllegalArgumentException("unknown recipe type " + j.get("type"));
				Recipe<?> r = s instanceof RecipeSerializer.Json<?> js ? js.fromJson(j) : s.codec().codec().parse(JsonOps.INSTANCE, j).getOrThrow();
				byId.put(id, new RecipeHolder<>(id, r));
			} catch (RuntimeException ex) { errors.add(id + ": " + ex.getMessage()); }
		});
		return this;
	}
	@SuppressWarnings("unchecked")
	public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) { return byId.values().stream().filter(r -> r.value().getType() == type).map(r -> (RecipeHolder<T>) r).toList(); }
	public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) { return input.isEmpty() ? Optional.empty() : getAllRecipesFor(type).stream().filter(r -> r.value().matches(input, level)).findFirst(); }
}
