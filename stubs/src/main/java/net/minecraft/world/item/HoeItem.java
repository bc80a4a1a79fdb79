// Stand-in for Minecraft: the hoe tool.
package net.minecraft.world.item;

public class HoeItem extends DiggerItem {
	public HoeItem(Tier tier, Properties p) { super(tier, net.minecraft.tags.BlockTags.MINEABLE_WITH_HOE, p); }
}
