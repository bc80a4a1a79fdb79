/*
 * Swaps the block at a linked target position with the block directly in front of this one when
 * pulsed, carrying block entity data and the entities standing in either cell across. A target is
 * set through link, which limits it to a 16-block cube around this block and refuses positions
 * holding another TransvectorLink. Each executed pulse starts a ten-tick cooldown. A pulse
 * arriving during cooldown is remembered in pulseStored and replayed by tick once the cooldown
 * reaches zero. Target, camouflage, cooldown and the stored flag are saved to NBT and sent to
 * clients.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.DislocatorBlock;

/** Swaps a linked block with the one in front of it when pulsed */
public final class DislocatorEntity extends BlockEntity implements MovableTile, TransvectorLink, CamouflagedTile {
	/**
	 * Linked position, null until link succeeds.
	 */
	private BlockPos target;
	/**
	 * Block state to show instead of this block; null means none.
	 */
	private BlockState camouflage;
	/**
	 * Ticks left before another swap may run: set to 10 after each executed pulse, counted down in
	 * tick, and clamped to at least 0 on load.
	 */
	int cooldown;
	/**
	 * Set when a pulse arrives during cooldown; tick clears it and calls pulse again.
	 */
	boolean pulseStored;

	public DislocatorEntity(BlockPos pos, BlockState state) {
		super(ThaumicTinkererModern.DISLOCATOR_ENTITY.get(), pos, state);
	}

	public BlockPos target() {
		return target;
	}

	@Override
	public BlockState camouflage() {
		return camouflage;
	}

	public void camouflage(BlockState state) {
		camouflage = state;
		changed();
	}

	/**
	 * Marks the tile for saving and, once it is in a level, sends a block update so clients
	 * receive getUpdatePacket with the new target and camouflage.
	 */
	void changed() {
		setChanged();
		if (level != null)
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
	}

	@Override
	public boolean inRange(BlockPos pos) {
		// The casts to long keep the subtraction from overflowing. With this block at (0,64,0),
		// (16,48,-16) is in range and (17,64,0) is not; this block's own position is excluded.
		return !pos.equals(worldPosition) &&
			Math.abs((long)pos.getX() - worldPosition.getX()) <= 16 &&
			Math.abs((long)pos.getY() - worldPosition.getY()) <= 16 &&
			Math.abs((long)pos.getZ() - worldPosition.getZ()) <= 16;
	}

	@Override
	public boolean link(BlockPos pos) {
		if (level == null || !inRange(pos) || !level.isLoaded(pos) || level.getBlockEntity(pos) instanceof TransvectorLink)
			return false;
		target = pos.immutable();
		changed();
		return true;
	}

	/** Cannot move unbreakable blocks. */
	public static boolean movable(Level level, BlockPos pos) {
		var state = level.getBlockState(pos);
		// A negative destroy speed marks an unbreakable block, and blocks tagged
		// thaumaturgetinker:dislocator_immovable are refused as well.
		return !state.is(Blocks.BEDROCK)
			&& state.getDestroySpeed(level, pos) >= 0
			&& !state.is(BlockTags.create(ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "dislocator_immovable")));
	}

	/** Swaps two blocks around in Cartesian space, also moving entities. */
	public void pulse() {
		// Only the server swaps; calls on the client return without effect.
		if (!(level instanceof ServerLevel server))
			return;
		if (target == null || !inRange(target) || !server.isLoaded(target))
			return;
		var adjacent = worldPosition.relative(getBlockState().getValue(DislocatorBlock.FACING));
		// These refusals return before the cooldown check, so they neither store a pulse nor start
		// a cooldown.
		if (target.equals(adjacent) || server.isOutsideBuildHeight(target) || server.isOutsideBuildHeight(adjacent))
			return;
		if (!server.isLoaded(adjacent))
			return;
		// Several pulses during one cooldown collapse into a single stored pulse.
		if (cooldown > 0) {
			pulseStored = true;
			setChanged();
			return;
		}
		// Entities are gathered before the swap so the ones moved are those standing in each cell
		// beforehand.
		var preTarget = server.getEntities(null, new AABB(target));
		var preAdjacent = server.getEntities(null, new AABB(adjacent));
		if (movable(server, target) && movable(server, adjacent)) {
			var targetState = server.getBlockState(target);
			var targetTile = server.getBlockEntity(target);
			// Block entity data is captured before either block entity is removed, so install can
			// receive it for the other cell.
			var targetData = targetTile == null ? null : targetTile.saveWithFullMetadata(server.registryAccess());
			var adjacentState = server.getBlockState(adjacent);
			var adjacentTile = server.getBlockEntity(adjacent);
			var adjacentData = adjacentTile == null ? null : adjacentTile.saveWithFullMetadata(server.registryAccess());
			server.removeBlockEntity(target);
			server.removeBlockEntity(adjacent);
			MovableTile.install(server, target, adjacentState, adjacentData);
			MovableTile.install(server, adjacent, targetState, targetData);
			server.updateNeighborsAt(target, adjacentState.getBlock());
			server.updateNeighborsAt(adjacent, targetState.getBlock());
			// Moves target-cell entities onto the adjacent cell, e.g. target (0,64,0) and adjacent
			// (2,64,1) give (2,0,1). A refused swap moves nobody.
			var delta = Vec3.atLowerCornerOf(adjacent.subtract(target));
			for (var entity : preTarget)
				move(entity, delta);
			// An entity overlapping both boxes is moved only once, by the target-side delta.
			for (var entity : preAdjacent)
				if (!preTarget.contains(entity))
					move(entity, delta.scale(-1));
		}
		// The cooldown starts even when a block was not movable, so a refused swap still delays
		// the next one by ten ticks.
		cooldown = 10;
		setChanged();
	}

	private static void move(Entity entity, Vec3 delta) {
		var position = entity.position().add(delta);
		// Players are moved through their connection, keeping their current yaw and pitch; other
		// entities use teleportTo.
		if (entity instanceof ServerPlayer player)
			player.connection.teleport(position.x, position.y, position.z, player.getYRot(), player.getXRot());
		else
			entity.teleportTo(position.x, position.y, position.z);
	}

	/** Needs to delay second and subsequent pulses. */
	public static void tick(Level level, BlockPos pos, BlockState state, DislocatorEntity tile) {
		if (level.isClientSide)
			return;
		if (tile.cooldown > 0) {
			tile.cooldown--;
			tile.setChanged();
		}
		// Checked after the decrement, so a stored pulse fires on the tick the cooldown reaches
		// zero: a cooldown of 1 becomes 0 and the swap runs in that same tick.
		if (tile.cooldown == 0 && tile.pulseStored) {
			tile.pulseStored = false;
			tile.pulse();
		}
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		if (target != null)
			tag.putLong("Target", target.asLong());
		if (camouflage != null)
			BlockState.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), camouflage)
				.result().ifPresent(t -> tag.put("Camouflage", t));
		tag.putInt("Cooldown", cooldown);
		tag.putBoolean("PulseStored", pulseStored);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		target = tag.contains("Target") ? BlockPos.of(tag.getLong("Target")) : null;
		// A missing or unparsable Camouflage tag loads as null.
		camouflage = tag.contains("Camouflage") ? BlockState.CODEC
			.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get("Camouflage"))
			.result().orElse(null) : null;
		cooldown = Math.max(0, tag.getInt("Cooldown"));
		pulseStored = tag.getBoolean("PulseStored");
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		return saveWithoutMetadata(registries);
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
