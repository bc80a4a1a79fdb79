// Stand-in for Minecraft: what a player does.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	protected final ServerPlayer player;
	private GameType gameModeForPlayer = GameType.SURVIVAL;
	private BlockPos destroyPos;
	private float destroyProgress;
	public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
	public GameType getGameModeForPlayer() { return gameModeForPlayer; }
	public boolean isCreative() { return gameModeForPlayer == GameType.CREATIVE; }
	public boolean changeGameModeForPlayer(GameType t) {
		if (t == gameModeForPlayer) return false;
		// Only the player's abilities change here, while the real method also tells the client and
		// the other players about the new game mode.
		gameModeForPlayer = t; var a = player.getAbilities();
		a.instabuild = t == GameType.CREATIVE; a.mayfly = a.invulnerable = t == GameType.CREATIVE || t == GameType.SPECTATOR; a.mayBuild = t == GameType.SURVIVAL || t == GameType.CREATIVE; a.flying &= a.mayfly;
		return true;
	}

	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		BlockState state = level.getBlockState(hit.getBlockPos());
		var ev = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit));
		if (ev.isCanceled()) return ev.cancellationResult;
		// A spectator always gets PASS here, even on a block with a menu, which the real server
		// opens for spectators.
		if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
		boolean suppress = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
		if (ev.getUseBlock().isTrue() || ev.getUseBlock().isDefault() && !suppress) {
			ItemInteractionResult r = state.useItemOn(player.getItemInHand(hand), level, player, hand, hit);
			if (r.consumesAction()) return r.result();
			if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) { InteractionResult r2 = state.useWithoutItem(level, player, hit); if (r2.consumesAction()) return r2; }
		}
		if (ev.getUseItem().isTrue() || !stack.isEmpty() && !ev.getUseItem().isFalse()) {
			int c = stack.getCount(); InteractionResult r = stack.useOn(new UseOnContext(player, hand, hit));
			if (isCreative()) stack.setCount(c);
			return r;
		}
		return InteractionResult.PASS;
	}
	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		// This stub has no item cooldown check, unlike the real useItem, which returns PASS while
		// the item is on cooldown.
		if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
		var ev = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
		if (ev.isCanceled()) return ev.cancellationResult;
		int count = stack.getCount();
		InteractionResultHolder<ItemStack> r = stack.use(level, player, hand);
		ItemStack result = r.getObject();
		if (result != stack) player.setItemInHand(hand, result);
		if (isCreative() && !result.isEmpty()) result.setCount(count);
		if (result.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
		return r.getResult();
	}
	public void releaseUsingItem() { player.releaseUsingItem(); }
	public boolean startDestroyBlock(BlockPos pos, Direction face) {
		var ev = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face, PlayerInteractEvent.LeftClickBlock.Action.START));
		if (ev.isCanceled() || player.blockActionRestricted(player.level(), pos, gameModeForPlayer)) return false;
		BlockState state = player.level().getBlockState(pos);
		if (isCreative()) return destroyBlock(pos);
		if (!ev.getUseBlock().isFalse()) state.attack(player.level(), pos, player);
		destroyPos = pos.immutable(); destroyProgress = 0.0F; tick();
		return true;
	}
	/**
	 * Breaking finishes here on its own once the summed per-tick progress reaches 1, while the
	 * real server waits for the client's stop-destroy action.
	 */
	public void tick() {
		if (destroyPos == null) return;
		BlockState state = player.level().getBlockState(destroyPos);
		if (state.isAir()) { destroyPos = null; return; }
		destroyProgress += state.getDestroyProgress(player, player.level(), destroyPos);
		if (destroyProgress >= 1.0F) { BlockPos p = destroyPos; destroyPos = null; destroyBlock(p); }
	}
	public boolean destroyBlock(BlockPos pos) {
		Level level = player.level(); BlockState state = level.getBlockState(pos);
		if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
		if (player.blockActionRestricted(level, pos, gameModeForPlayer) || !player.getMainHandItem().getItem().canAttackBlock(state, level, pos, player)) return false;
		ItemStack tool = player.getMainHandItem();
		if (tool.getItem().onBlockStartBreak(tool, pos, player)) return false;
		BlockEntity be = level.getBlockEntity(pos);
		if (isCreative()) return state.onDestroyedByPlayer(level, pos, player, false, state.getFluidState());
		ItemStack copy = tool.copy();
		boolean canHarvest = player.hasCorrectToolForDrops(state);
		tool.getItem().mineBlock(tool, level, state, pos, player);
		boolean removed = state.onDestroyedByPlayer(level, pos, player, canHarvest, state.getFluidState());
		if (removed) state.getBlock().destroy(level, pos, state);
		if (removed && canHarvest) state.getBlock().playerDestroy(level, player, pos, state, be, copy);
		return true;
	}
	public void attack(Entity target) { player.attack(target); player.swing(InteractionHand.MAIN_HAND); }
}
