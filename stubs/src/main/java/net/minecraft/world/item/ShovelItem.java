// Stand-in for Minecraft: the shovel tool.
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem {
	public ShovelItem(Tier tier, Properties p) { super(tier, net.minecraft.tags.BlockTags.MINEABLE_WITH_SHOVEL, p); }
}
