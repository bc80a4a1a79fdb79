// Stand-in for Minecraft: a stack's enchantments.
package net.minecraft.world.item.enchantment;

import java.util.*;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public final class ItemEnchantments {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntOpenHashMap<>());
	/**
	 * Only the bare enchantment-to-level map is read, with any int as a level; Minecraft also
	 * accepts a levels object with show_in_tooltip and limits the level range.
	 */
	public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(Enchantment.CODEC, Codec.INT).xmap(m -> new ItemEnchantments(new Object2IntOpenHashMap<>(m)), e -> e.enchantments);
	final Object2IntOpenHashMap<Holder<Enchantment>> enchantments;
	ItemEnchantments(Object2IntOpenHashMap<Holder<Enchantment>> m) { enchantments = m; }
	public int getLevel(Holder<Enchantment> e) { return enchantments.getInt(e); }
	public int getLevel(ResourceKey<Enchantment> key) { for (var e : enchantments.object2IntEntrySet()) if (e.getKey().is(key)) return e.getIntValue(); return 0; }
	public Set<Holder<Enchantment>> keySet() { return Collections.unmodifiableSet(enchantments.keySet()); }
	public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return Collections.unmodifiableSet(enchantments.object2IntEntrySet()); }
	public int size() { return enchantments.size(); }
	public boolean isEmpty() { return enchantments.isEmpty(); }
	public boolean equals(Object o) { return o instanceof ItemEnchantments i && i.enchantments.equals(enchantments); }
	public int hashCode() { return enchantments.hashCode(); }
	public static class Mutable {
		private final Object2IntOpenHashMap<Holder<Enchantment>> enchantments;
		public Mutable(ItemEnchantments from) { enchantments = new Object2IntOpenHashMap<>(from.enchantments); }
		public void set(Holder<Enchantment> e, int level) { if (level <= 0) enchantments.removeInt(e); else enchantments.put(e, Math.min(level, 255)); }
		public void upgrade(Holder<Enchantment> e, int level) { if (level > 0) enchantments.put(e, Math.min(Math.max(level, enchantments.getInt(e)), 255)); }
		public void removeIf(java.util.function.Predicate<Holder<Enchantment>> p) { enchantments.keySet().removeIf(p); }
		public ItemEnchantments toImmutable() { return new ItemEnchantments(new Object2IntOpenHashMap<>(enchantments)); }
	}
}
