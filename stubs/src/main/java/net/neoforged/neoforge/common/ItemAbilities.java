// Stand-in for NeoForge: the item abilities the host checks.
package net.neoforged.neoforge.common;

public class ItemAbilities {
	/**
	 * Only one of NeoForge's many abilities is defined here.
	 */
	public static final ItemAbility SHIELD_BLOCK = ItemAbility.get("shield_block");
}
