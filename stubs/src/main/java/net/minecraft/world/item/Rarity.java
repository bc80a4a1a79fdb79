// Stand-in for Minecraft: item rarity with its name colour.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

public enum Rarity {
	COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);
	private final ChatFormatting color;
	Rarity(ChatFormatting c) { color = c; }
	public ChatFormatting color() { return color; }
}
