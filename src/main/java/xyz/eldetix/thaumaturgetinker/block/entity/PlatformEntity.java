/*
 * Stores an optional block state that the platform is drawn as, saves it as a codec-encoded tag
 * and sends it to clients whenever it changes. camouflage(BlockState) sets the value, marks the
 * entity dirty and sends a block update. getUpdateTag returns the full save, so the client's
 * loadAdditional reads the same Camouflage key the server wrote.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/** Holds the block state a platform shows; null shows the platform itself. */
public final class PlatformEntity extends BlockEntity implements CamouflagedTile {
	private BlockState camouflage;

	public PlatformEntity(BlockPos pos, BlockState state) {
		super(ThaumicTinkererModern.PLATFORM_ENTITY.get(), pos, state);
	}

	@Override
	public BlockState camouflage() {
		return camouflage;
	}

	/** Null clears the camouflage. Clients redraw from the update tag. */
	public void camouflage(BlockState state) {
		camouflage = state;
		setChanged();
		// Before the entity is placed in a level, only the dirty mark is made.
		if (level != null)
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// Null writes no key, and a failed encode is dropped, so the tag then lacks the key as
		// well.
		if (camouflage != null)
			BlockState.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), camouflage)
				.result().ifPresent(t -> tag.put("Camouflage", t));
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// A missing key or a state that no longer parses gives null, so the platform shows itself
		// instead of failing to load.
		camouflage = tag.contains("Camouflage") ? BlockState.CODEC
			.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get("Camouflage"))
			.result().orElse(null) : null;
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
