// Stand-in for Minecraft: the pickaxe tool.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
	public PickaxeItem(Tier tier, Properties p) { super(tier, net.minecraft.tags.BlockTags.MINEABLE_WITH_PICKAXE, p); }
}
