// Stand-in for Minecraft: an item made of a tool material.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;

public class TieredItem extends Item {
	private final Tier tier;
	/**
	 * Keeps a durability already set; Minecraft always applies the tier's uses.
	 */
	public TieredItem(Tier tier, Properties p) { super(p.components.containsKey(DataComponents.MAX_DAMAGE) ? p : p.durability(tier.getUses())); this.tier = tier; }
	public Tier getTier() { return tier; }
	public int getEnchantmentValue() { return tier.getEnchantmentValue(); }
}
