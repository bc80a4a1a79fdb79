// Stand-in for Minecraft: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;
	public BlockItem(Block block, Properties p) { super(p); this.block = block; BY_BLOCK.putIfAbsent(block, this); }
	public Block getBlock() { return block; }
	public String getDescriptionId() { return block.getDescriptionId(); }
	public InteractionResult useOn(UseOnContext ctx) { return place(new BlockPlaceContext(ctx)); }
	/**
	 * Plays no place sound, emits no game event and applies no block-entity data from the stack,
	 * unlike Minecraft.
	 */
	public InteractionResult place(BlockPlaceContext ctx) {
		BlockState s = ctx.canPlace() ? block.getStateForPlacement(ctx) : null;
		if (s == null || !s.canSurvive(ctx.getLevel(), ctx.getClickedPos()) || !ctx.getLevel().setBlock(ctx.getClickedPos(), s, 11)) return InteractionResult.FAIL;
		block.setPlacedBy(ctx.getLevel(), ctx.getClickedPos(), ctx.getLevel().getBlockState(ctx.getClickedPos()), ctx.getPlayer(), ctx.getItemInHand());
		ctx.getItemInHand().consume(1, ctx.getPlayer());
		return InteractionResult.sidedSuccess(ctx.getLevel().isClientSide());
	}
}
