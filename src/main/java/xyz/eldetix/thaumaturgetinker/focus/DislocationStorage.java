/*
 * Moves one block, with its block entity data, between the world and a CompoundTag payload. The
 * "available" flag marks a held block, and "dislocation" keeps its saved state and block entity
 * tag. pickup checks movable, saves the block and clears the position; place rebuilds the state
 * and entity at a new position and empties the payload. Each changes the payload only after its
 * world change succeeds, and each sends its own shape, neighbour and capability updates.
 */
package xyz.eldetix.thaumaturgetinker.focus;

import com.leclowndu93150.thaumaturge.registry.TTBlockTags;
import com.leclowndu93150.thaumaturge.registry.TTBlocks;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class DislocationStorage {
    public static boolean available(CompoundTag payload) { return payload.getBoolean("available"); }

    /**
     * Rejects unloaded or out-of-height positions, air, piston parts, bedrock, any block with
     * negative destroy speed, the hole block and blocks in either blacklist tag.
     */
    public static boolean movable(ServerLevel level, BlockPos pos) {
        if (level.isOutsideBuildHeight(pos) || !level.isLoaded(pos)) return false;
        BlockState state = level.getBlockState(pos);
        return !state.isAir() && !state.is(Blocks.MOVING_PISTON) && !state.is(Blocks.PISTON_HEAD)
                && !state.is(Blocks.BEDROCK) && state.getDestroySpeed(level, pos) >= 0.0f
                && !state.is(TTBlocks.HOLE.get()) && !state.is(TTBlockTags.PORTABLE_HOLE_BLACKLIST)
                && !state.is(BlockTags.create(ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "dislocator_immovable")));
    }

    public static boolean pickup(ServerLevel level, BlockPos pos, CompoundTag payload) {
        // A payload holds one block, so a second pickup is refused.
        if (available(payload) || !movable(level, pos)) return false;
        BlockState state = level.getBlockState(pos);
        BlockEntity tile = level.getBlockEntity(pos);
        CompoundTag saved = new CompoundTag();
        saved.put("state", NbtUtils.writeBlockState(state));
        if (tile != null) saved.put("tileCmp", tile.saveWithFullMetadata(level.registryAccess()));
        // Drop the block entity before clearing the block; restore it if clearing fails.
        level.removeBlockEntity(pos);
        if (!level.setBlock(pos, Blocks.AIR.defaultBlockState(), 18)) {
            if (tile != null) level.setBlockEntity(tile);
            return false;
        }
        // The payload is written only after the block is cleared, so a failed setBlock leaves the
        // focus empty.
        payload.put("dislocation", saved);
        payload.putBoolean("available", true);
        level.invalidateCapabilities(pos);
        // Shape and neighbour updates are sent here because setBlock was called with flags 18
        // rather than UPDATE_ALL.
        Blocks.AIR.defaultBlockState().updateNeighbourShapes(level, pos, Block.UPDATE_ALL);
        level.updateNeighborsAt(pos, state.getBlock());
        return true;
    }

    /**
     * The shorter overloads always accept, keep the stored orientation and do nothing after
     * placement.
     */
    public static boolean place(ServerLevel level, BlockPos pos, CompoundTag payload) {
        return place(level, pos, payload, () -> true);
    }

    public static boolean place(ServerLevel level, BlockPos pos, CompoundTag payload, BooleanSupplier accept) {
        return place(level, pos, payload, accept, UnaryOperator.identity(), state -> {});
    }

    public static boolean place(
            ServerLevel level, BlockPos pos, CompoundTag payload, BooleanSupplier accept,
            UnaryOperator<BlockState> orientation, Consumer<BlockState> placed) {
        // Needs a held block and a loaded, in-height, replaceable target with no block entity.
        if (!available(payload) || level.isOutsideBuildHeight(pos) || !level.isLoaded(pos)
                || !level.getBlockState(pos).canBeReplaced() || level.getBlockEntity(pos) != null) return false;
        CompoundTag saved = payload.getCompound("dislocation");
        if (!saved.contains("state")) return false;
        BlockState state = NbtUtils.readBlockState(level.registryAccess().lookupOrThrow(Registries.BLOCK), saved.getCompound("state"));
        if (state.isAir()) return false;
        // Orientation is applied first, so the restored entity is validated against the final
        // state.
        state = orientation.apply(state);
        BlockEntity restored = null;
        if (saved.contains("tileCmp")) {
            CompoundTag data = saved.getCompound("tileCmp").copy();
            // The saved tag still has the old coordinates; overwriting x, y and z makes the entity
            // load at pos.
            data.putInt("x", pos.getX()); data.putInt("y", pos.getY()); data.putInt("z", pos.getZ());
            restored = BlockEntity.loadStatic(pos, state, data, level.registryAccess());
            if (restored == null || !restored.getType().isValid(state)) return false;
        }
        // Keeping the old state lets a vetoed placement be undone.
        BlockState previous = level.getBlockState(pos);
        if (!level.setBlock(pos, state, 18)) return false;
        if (!accept.getAsBoolean()) {
            level.setBlock(pos, previous, 18);
            level.invalidateCapabilities(pos);
            return false;
        }
        placed.accept(state);
        // After placed runs, any entity the block created is removed and the restored one
        // installed, so the saved contents take its place.
        if (restored != null) { level.removeBlockEntity(pos); level.setBlockEntity(restored); restored.setChanged(); }
        payload.remove("dislocation");
        payload.putBoolean("available", false);
        level.invalidateCapabilities(pos);
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        state.updateNeighbourShapes(level, pos, Block.UPDATE_ALL);
        level.updateNeighborsAt(pos, state.getBlock());
        return true;
    }
}
