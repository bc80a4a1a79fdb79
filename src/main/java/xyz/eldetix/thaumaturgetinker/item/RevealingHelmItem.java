/*
 * Declares a helmet item of the revealing armor material.
 */
package xyz.eldetix.thaumaturgetinker.item;

import com.leclowndu93150.thaumaturge.api.items.IVisDiscountGear;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;

import net.minecraft.util.Unit;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/** Helmet with the goggles upgrade built in and a vis discount of five. */
public final class RevealingHelmItem extends ArmorItem implements IVisDiscountGear {
	public RevealingHelmItem() {
		// The goggles component is part of the default properties, so every stack carries it
		// without added data.
		super(ThaumicTinkererModern.ARMOR_REVEALING, ArmorItem.Type.HELMET,
				ThaumicTinkererModern.itemProps("revealing_helm",
						new Item.Properties()
								.durability(500)
								.rarity(Rarity.UNCOMMON)
								.component(TTDataComponents.GOGGLES_UPGRADE.get(), Unit.INSTANCE)));
	}

	/**
	 * Every stack gets the same discount, whatever its damage or other data.
	 */
	@Override
	public int getVisDiscount(ItemStack stack) {
		return 5;
	}
}
