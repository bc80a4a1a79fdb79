/*
 * Moves a locomotive block one step every 20 game ticks along the line between two paired relays,
 * carrying the block on top of it when that block may be moved. A LocomotiveRelayEntity tick
 * writes the link fields, and verify re-checks that link before each move. A move saves the
 * locomotive and passenger to tags, clears their old cells and rebuilds them at the target through
 * MovableTile.install. If the passenger cannot be rebuilt, both go back to their source. Block
 * changes use flag 18, so neighbours are notified by hand at the end.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.LoggerFactory;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class LocomotiveEntity extends BlockEntity {
    /**
     * Written by LocomotiveRelayEntity.tick: first is the relay that linked this locomotive,
     * second is that relay's partner, and direction starts out toward second.
     */
    boolean linked;
    BlockPos first;
    BlockPos second;
    Direction direction = Direction.NORTH;
    /**
     * Game time of the last step, where Long.MIN_VALUE means never moved; it is saved into the
     * tag, so a locomotive rebuilt at its target in the same tick will not step again.
     */
    long lastMove = Long.MIN_VALUE;

    public LocomotiveEntity(BlockPos pos, BlockState state) {
        super(ThaumicTinkererModern.LOCOMOTIVE_ENTITY.get(), pos, state);
    }

    /**
     * An unloaded relay only returns false; the link is cleared only when first is no longer a
     * verified relay whose partner is second.
     */
    boolean verify() {
        if (!linked || first == null || second == null) return false;
        if (!level.isLoaded(first) || !level.isLoaded(second)) return false;
        if (!(level.getBlockEntity(first) instanceof LocomotiveRelayEntity relay)
                || !relay.verify() || !second.equals(relay.partner)) {
            linked = false;
            setChanged();
            return false;
        }
        return true;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, LocomotiveEntity tile) {
        // Runs on the server for a linked, unpowered locomotive, and only on ticks divisible by
        // 20: at game time 40 it may step, while at 41 to 59 it waits.
        if (!(level instanceof ServerLevel server) || !tile.verify() || level.hasNeighborSignal(pos)) return;
        long time = level.getGameTime();
        if (time % 20 != 0 || tile.lastMove == time || !state.is(ThaumicTinkererModern.LOCOMOTIVE.get()))
            return;

        BlockPos top = pos.above();
        BlockState passengerState = level.getBlockState(top);
        boolean passenger = !passengerState.isAir();
        BlockPos target = pos.relative(tile.direction);
        if (!level.isLoaded(target) || level.isOutsideBuildHeight(target.above())) return;
        // && binds tighter than ||, so the cell above the target is checked only with a passenger.
        // If the reversed side is also blocked, the flipped direction is kept, and the next
        // attempt starts that way.
        if (!level.isEmptyBlock(target) || passenger && !level.isEmptyBlock(target.above())) {
            tile.direction = tile.direction.getOpposite();
            tile.setChanged();
            target = pos.relative(tile.direction);
            if (!level.isLoaded(target) || !level.isEmptyBlock(target)
                    || passenger && !level.isEmptyBlock(target.above())) return;
        }

        BlockEntity passengerTile = level.getBlockEntity(top);
        // The locomotive stands at the target first, so the passenger's survival check there sees
        // the support it will have.
        level.setBlock(target, state, 18);
        // The passenger moves only if it is breakable (destroy speed -1 is excluded), is not a
        // piston head and can survive above the target. It must also have no block entity, be in
        // the minecraft namespace, or implement MovableTile. Any other passenger stays at top.
        boolean preparePassenger = passenger
                && passengerState.getDestroySpeed(level, top) >= 0
                && !passengerState.is(Blocks.PISTON_HEAD)
                && passengerState.canSurvive(level, target.above())
                && (passengerTile == null
                || BuiltInRegistries.BLOCK.getKey(passengerState.getBlock()).getNamespace().equals("minecraft")
                || passengerTile instanceof MovableTile);
        if (preparePassenger && passengerTile instanceof MovableTile movable)
            movable.prepareToMove();
        CompoundTag passengerTag = preparePassenger && passengerTile != null
                ? passengerTile.saveWithFullMetadata(level.registryAccess()) : null;

        tile.lastMove = time;
        CompoundTag locomotiveTag = tile.saveWithFullMetadata(level.registryAccess());
        // Block entities are removed before their cells become air, so the saved tags are what
        // gets rebuilt.
        level.removeBlockEntity(pos);
        if (preparePassenger) level.removeBlockEntity(top);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 18);
        MovableTile.install(server, target, state, locomotiveTag);
        if (preparePassenger) {
            level.setBlock(top, Blocks.AIR.defaultBlockState(), 18);
            boolean passengerMoved = false;
            try {
                MovableTile.install(server, target.above(), passengerState, passengerTag);
                passengerMoved = true;
            } catch (RuntimeException error) {
                LoggerFactory.getLogger(LocomotiveEntity.class)
                        .warn("Locomotive passenger transfer failed at {}; restoring source", top, error);
            }
            // Rollback clears both target cells, then rebuilds the locomotive and passenger at pos
            // and top from the same tags; install copies each tag, so reusing them is fine.
            if (!passengerMoved) {
                for (BlockPos changed : List.of(target.above(), target)) {
                    level.removeBlockEntity(changed);
                    level.setBlock(changed, Blocks.AIR.defaultBlockState(), 18);
                    level.invalidateCapabilities(changed);
                }
                MovableTile.install(server, pos, state, locomotiveTag);
                MovableTile.install(server, top, passengerState, passengerTag);
                for (BlockPos changed : List.of(pos, top, target, target.above())) {
                    level.updateNeighborsAt(changed, level.getBlockState(changed).getBlock());
                }
                return;
            }
        }
        // Flag 18 sent no neighbour updates, so all four touched cells are notified once the
        // blocks are in their final places.
        for (BlockPos changed : List.of(pos, top, target, target.above())) {
            level.updateNeighborsAt(changed, level.getBlockState(changed).getBlock());
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("Linked", linked);
        if (first != null) tag.putLong("First", first.asLong());
        if (second != null) tag.putLong("Second", second.asLong());
        tag.putString("Direction", direction.getName());
        tag.putLong("LastMove", lastMove);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        linked = tag.getBoolean("Linked");
        first = tag.contains("First") ? BlockPos.of(tag.getLong("First")) : null;
        second = tag.contains("Second") ? BlockPos.of(tag.getLong("Second")) : null;
        // A missing name, an unknown name or a vertical direction falls back to NORTH, which keeps
        // movement horizontal.
        Direction loaded = Direction.byName(tag.contains("Direction") ? tag.getString("Direction") : "north");
        direction = loaded != null && loaded.getAxis().isHorizontal() ? loaded : Direction.NORTH;
        lastMove = tag.contains("LastMove") ? tag.getLong("LastMove") : Long.MIN_VALUE;
    }
}
