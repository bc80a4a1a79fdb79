// Stand-in for NeoForge: events about a block: breaking by a player, placing by an entity, neighbour notification.
package net.neoforged.neoforge.event.level;

import java.util.EnumSet;
import net.minecraft.core.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.common.util.BlockSnapshot;

public abstract class BlockEvent extends Event {
    private final LevelAccessor level; private final BlockPos pos; private final BlockState state;
    protected BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) { this.level = level; this.pos = pos; this.state = state; }
    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getState() { return state; }

    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) { super(level, pos, state); this.player = player; }
        public Player getPlayer() { return player; }
    }
    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        private final Entity entity; private final BlockSnapshot blockSnapshot; private final BlockState placedAgainst;
        public EntityPlaceEvent(BlockSnapshot snapshot, BlockState placedAgainst, Entity entity) {
            super(snapshot.getLevel(), snapshot.getPos(), snapshot.getLevel().getBlockState(snapshot.getPos()));
            this.entity = entity; this.blockSnapshot = snapshot; this.placedAgainst = placedAgainst;
        }
        public Entity getEntity() { return entity; }
        public BlockSnapshot getBlockSnapshot() { return blockSnapshot; }
        public BlockState getPlacedBlock() { return getState(); }
        public BlockState getPlacedAgainst() { return placedAgainst; }
    }
    public static class NeighborNotifyEvent extends BlockEvent implements ICancellableEvent {
        private final EnumSet<Direction> notifiedSides; private final boolean forceRedstoneUpdate;
        public NeighborNotifyEvent(Level level, BlockPos pos, BlockState state, EnumSet<Direction> sides, boolean force) { super(level, pos, state); notifiedSides = sides; forceRedstoneUpdate = force; }
        public EnumSet<Direction> getNotifiedSides() { return notifiedSides; }
        public boolean getForceRedstoneUpdate() { return forceRedstoneUpdate; }
    }
}
