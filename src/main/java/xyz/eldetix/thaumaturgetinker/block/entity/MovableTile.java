/*
 * Rebuilds a block, plus its block entity if a saved tag is given, at a new position;
 * LocomotiveEntity uses it to move the locomotive and its passenger.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface MovableTile {
    /**
     * Hook called on a passenger block entity before it is saved for a move.
     */
    default boolean prepareToMove() {
        return true;
    }

    static void install(ServerLevel level, BlockPos pos, BlockState state, CompoundTag data) {
        level.setBlock(pos, state, 18);
        if (data != null) {
            // Works on a copy with x, y and z rewritten to pos, so the caller's tag stays
            // reusable.
            CompoundTag tag = data.copy();
            tag.putInt("x", pos.getX());
            tag.putInt("y", pos.getY());
            tag.putInt("z", pos.getZ());

            BlockEntity tile = BlockEntity.loadStatic(pos, state, tag, level.registryAccess());
            // This throw is caught by LocomotiveEntity, which then rolls the passenger move back.
            if (tile == null)
                throw new IllegalStateException("Cannot restore relocated tile at " + pos);
            level.setBlockEntity(tile);
            tile.setChanged();
        }
        level.invalidateCapabilities(pos);
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
    }
}
