// Stand-in for NeoForge: events about a player.
package net.neoforged.neoforge.event.entity.player;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
	public PlayerEvent(Player p) { super(p); }
	public Player getEntity() { return (Player) super.getEntity(); }
	public static class BreakSpeed extends PlayerEvent implements ICancellableEvent {
		private final BlockState state; private float newSpeed; private final BlockPos pos;
		/**
		 * The original speed only seeds newSpeed, while NeoForge also keeps it for
		 * getOriginalSpeed.
		 */
		public BreakSpeed(Player p, BlockState state, float original, BlockPos pos) { super(p); this.state = state; newSpeed = original; this.pos = pos; }
		public BlockState getState() { return state; }
		public float getNewSpeed() { return newSpeed; }
		public void setNewSpeed(float s) { newSpeed = s; }
		public Optional<BlockPos> getPosition() { return Optional.ofNullable(pos); }
	}
	public static class PlayerLoggedInEvent extends PlayerEvent { public PlayerLoggedInEvent(Player p) { super(p); } }
	public static class PlayerLoggedOutEvent extends PlayerEvent { public PlayerLoggedOutEvent(Player p) { super(p); } }
	public static class PlayerRespawnEvent extends PlayerEvent {
		
		/**
		 * The endConquered flag is dropped here, while NeoForge keeps it for isEndConquered.
		 */
		public PlayerRespawnEvent(Player p, boolean endConquered) { super(p); }
	}
	public static class PlayerChangedDimensionEvent extends PlayerEvent {
		private final ResourceKey<Level> from, to;
		public PlayerChangedDimensionEvent(Player p, ResourceKey<Level> from, ResourceKey<Level> to) { super(p); this.from = from; this.to = to; }
		public ResourceKey<Level> getFrom() { return from; }
		public ResourceKey<Level> getTo() { return to; }
	}
}
