// Stand-in for Minecraft: a creative tab whose contents come from its display-items generator.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	public record ItemDisplayParameters(net.minecraft.world.flag.FeatureFlagSet enabledFeatures, boolean hasPermissions, net.minecraft.core.HolderLookup.Provider holders) {}
	public interface Output { void accept(ItemStack stack); default void accept(ItemLike item) { accept(new ItemStack(item)); } }
	public interface DisplayItemsGenerator { void accept(ItemDisplayParameters params, Output out); }
	private final Component title; private final Supplier<ItemStack> icon; private final DisplayItemsGenerator generator;
	CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) { this.title = title; this.icon = icon; this.generator = generator; }
	public static Builder builder() { return new Builder(); }
	public Component getDisplayName() { return title; }
	public ItemStack getIconItem() { return icon.get(); }
	/**
	 * Runs the generator anew on every call with null feature flags and a null holder lookup;
	 * Minecraft builds the contents with real parameters and caches them.
	 */
	public Collection<ItemStack> getDisplayItems() { List<ItemStack> l = new ArrayList<>(); generator.accept(new ItemDisplayParameters(null, false, null), l::add); return l; }
	public static class Builder {
		private Component title; private Supplier<ItemStack> icon = () -> ItemStack.EMPTY; private DisplayItemsGenerator generator = (p, o) -> {};
		public Builder title(Component c) { title = c; return this; }
		public Builder icon(Supplier<ItemStack> s) { icon = s; return this; }
		public Builder displayItems(DisplayItemsGenerator g) { generator = g; return this; }
		public CreativeModeTab build() { return new CreativeModeTab(title, icon, generator); }
	}
}
