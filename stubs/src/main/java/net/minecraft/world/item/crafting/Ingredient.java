// Stand-in for Minecraft: a test for stacks by item list or item tag.
package net.minecraft.world.item.crafting;

import java.util.*;
import java.util.function.Predicate;
import com.google.gson.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
	public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());
	private final List<Item> items; private final List<TagKey<Item>> tags;
	private Ingredient(List<Item> items, List<TagKey<Item>> tags) { this.items = items; this.tags = tags; }
	public static Ingredient of(ItemLike... like) { return new Ingredient(Arrays.stream(like).map(ItemLike::asItem).toList(), List.of()); }
	public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(), List.of(tag)); }
	public boolean test(ItemStack s) { return s.isEmpty() ? isEmpty() : items.contains(s.getItem()) || tags.stream().anyMatch(s::is); }
	public boolean isEmpty() { return items.isEmpty() && tags.isEmpty(); }
	public static Ingredient fromJson(JsonElement e) {
		List<Item> l = new ArrayList<>(); List<TagKey<Item>> t = new ArrayList<>();
		for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray().asList() : List.of(e)) {
			JsonObject o = x.getAsJsonObject();
			// An item id missing from the registry is skipped silently here, whereas Minecraft
			// fails the parse.
			if (o.has("tag")) t.add(TagKey.create(Registries.ITEM, ResourceLocation.parse(o.get("tag").getAsString())));
			else BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(o.get("item").getAsString())).ifPresent(l::add);
		}
		return new Ingredient(l, t);
	}
	/**
	 * An unknown id gives an empty stack here instead of a parse error as in Minecraft.
	 */
	public static ItemStack stackFromJson(JsonObject o) { return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(o.get("id").getAsString())).map(i -> new ItemStack(i, o.has("count") ? o.get("count").getAsInt() : 1)).orElse(ItemStack.EMPTY); }
}
