// Stand-in for Minecraft: a data-driven enchantment read from data/*/enchantment/*.json.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.*;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.world.item.*;

public record Enchantment(Component description, EnchantmentDefinition definition, HolderSet<Enchantment> exclusiveSet) {
	public record EnchantmentDefinition(HolderSet<Item> supportedItems, int maxLevel) {
		/**
		 * Only supported_items and an optional max_level defaulting to 1 are read; Minecraft
		 * requires max_level along with weight, costs and slots.
		 */
		public static final MapCodec<EnchantmentDefinition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			RegistryCodecs.homogeneousList(Registries.ITEM).fieldOf("supported_items").forGetter(EnchantmentDefinition::supportedItems),
			Codec.INT.optionalFieldOf("max_level", 1).forGetter(EnchantmentDefinition::maxLevel)).apply(i, EnchantmentDefinition::new));
	}
	public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
		ComponentSerialization.CODEC.fieldOf("description").forGetter(Enchantment::description),
		EnchantmentDefinition.CODEC.forGetter(Enchantment::definition),
		RegistryCodecs.homogeneousList(Registries.ENCHANTMENT).optionalFieldOf("exclusive_set", HolderSet.direct()).forGetter(Enchantment::exclusiveSet)).apply(i, Enchantment::new));
	public static final Codec<Holder<Enchantment>> CODEC = RegistryFixedCodec.create(Registries.ENCHANTMENT);
	public int getMaxLevel() { return definition.maxLevel(); }
	public boolean canEnchant(ItemStack stack) { return definition.supportedItems().contains(net.minecraft.core.registries.BuiltInRegistries.ITEM.wrapAsHolder(stack.getItem())); }
	public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) { return !a.equals(b) && !a.value().exclusiveSet().contains(b) && !b.value().exclusiveSet().contains(a); }
}
