// Stand-in for Minecraft: the axe tool.
package net.minecraft.world.item;

/**
 * useOn is not overridden, so this axe strips, scrapes or unwaxes nothing, unlike Minecraft's.
 */
public class AxeItem extends DiggerItem {
	public AxeItem(Tier tier, Properties p) { super(tier, net.minecraft.tags.BlockTags.MINEABLE_WITH_AXE, p); }
}
