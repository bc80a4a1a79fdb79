// Stand-in for Minecraft: where a block would be placed by an item use.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos relativePos; protected boolean replaceClicked;
	public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) { super(player.level(), player, hand, stack, hit); relativePos = hit.getBlockPos().relative(hit.getDirection()); replaceClicked = getLevel().getBlockState(hit.getBlockPos()).canBeReplaced(this); }
	public BlockPlaceContext(UseOnContext c) { this(c.getPlayer(), c.getHand(), c.getItemInHand(), c.getHitResult()); }
	public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }
	public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this); }
	public Direction getNearestLookingDirection() { return Direction.orderedByNearest(getPlayer())[0]; }
}
