// Stand-in for NeoForge: a player's clicks on blocks and in the air.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.util.TriState;

public abstract class PlayerInteractEvent extends PlayerEvent {
	private final InteractionHand hand; private final BlockPos pos;
	public InteractionResult cancellationResult = InteractionResult.PASS;
	protected TriState useBlock = TriState.DEFAULT, useItem = TriState.DEFAULT;
	/**
	 * The face argument is dropped here, while NeoForge stores it for getFace.
	 */
	protected PlayerInteractEvent(Player p, InteractionHand hand, BlockPos pos, Direction face) { super(p); this.hand = hand; this.pos = pos; }
	public InteractionHand getHand() { return hand; }
	public ItemStack getItemStack() { return getEntity().getItemInHand(hand); }
	public BlockPos getPos() { return pos; }
	public Level getLevel() { return getEntity().level(); }
	public void setCancellationResult(InteractionResult r) { cancellationResult = r; }
	public TriState getUseBlock() { return useBlock; }
	public TriState getUseItem() { return useItem; }
	/**
	 * There is no setUseBlock or setUseItem here, so both stay DEFAULT, unlike NeoForge's
	 * RightClickBlock.
	 */
	public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		public RightClickBlock(Player p, InteractionHand hand, BlockPos pos, BlockHitResult hit) { super(p, hand, pos, hit.getDirection()); }
	}
	public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent { public RightClickItem(Player p, InteractionHand hand) { super(p, hand, p.blockPosition(), null); } }
	public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		public enum Action { START, STOP, ABORT, CLIENT_HOLD }
		private final Action action;
		public LeftClickBlock(Player p, BlockPos pos, Direction face, Action action) { super(p, InteractionHand.MAIN_HAND, pos, face); this.action = action; }
		public Action getAction() { return action; }
	}
}
