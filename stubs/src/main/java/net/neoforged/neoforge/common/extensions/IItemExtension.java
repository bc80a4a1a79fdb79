// Stand-in for NeoForge: the item hook that a player's dig calls before the block goes.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IItemExtension {
	default boolean onBlockStartBreak(ItemStack itemstack, BlockPos pos, Player player) { return false; }
}
