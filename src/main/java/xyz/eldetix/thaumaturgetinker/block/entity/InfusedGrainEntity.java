/*
 * Stores seed data for an infused crop, grows the crop each server tick and lets it trade seed
 * data with neighbouring infused crops. The tick first asks InfusedCropProcess for the new age,
 * then gathers neighbour data in a fixed direction order. If InfusedCropProcess returns a
 * transfer, both crops get new data through data(value). That setter saves, updates the block's
 * ASPECT property from the main aspect and resyncs clients.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.InfusedGrainBlock;
import xyz.eldetix.thaumaturgetinker.potion.InfusedCropProcess;
import xyz.eldetix.thaumaturgetinker.potion.InfusedSeedData;

public final class InfusedGrainEntity extends BlockEntity {
    /**
     * Starts with no main aspect and no tendencies until data is set or loaded.
     */
    private InfusedSeedData data = new InfusedSeedData(null, Map.of());
    private static final Direction[] DIRECTIONS = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};

    public InfusedGrainEntity(BlockPos pos, BlockState state) {
        super(ThaumicTinkererModern.INFUSED_GRAIN_ENTITY.get(), pos, state);
    }

    public InfusedSeedData data() {
        // Returns a new record around the same main aspect and tendencies, not the held instance.
        return new InfusedSeedData(data.mainAspect(), data.tendencies());
    }

    public void data(InfusedSeedData value) {
        data = new InfusedSeedData(value.mainAspect(), value.tendencies());
        setChanged();
        // Block state and client updates happen only on the server; the ASPECT change is skipped
        // if the block is no longer an InfusedGrainBlock.
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
            if (state.getBlock() instanceof InfusedGrainBlock) {
                level.setBlock(worldPosition, state.setValue(InfusedGrainBlock.ASPECT, InfusedGrainBlock.texture(data.mainAspect())), Block.UPDATE_CLIENTS);
            }
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    // Grows the crop, then lets it exchange seed data with one of its six neighbours.
    public static void tick(ServerLevel level, BlockPos pos, BlockState state, InfusedGrainEntity crop) {
        int age = state.getValue(CropBlock.AGE);
        // Growth uses the seed data, current age, the raw light level of the block above and the
        // level's random source; the block is rewritten only when the age changes.
        int next = InfusedCropProcess.grow(crop.data, age, level.getMaxLocalRawBrightness(pos.above()), level.getRandom());
        if (next != age) {
            level.setBlock(pos, state.setValue(CropBlock.AGE, next), Block.UPDATE_CLIENTS);
        }
        ArrayList<InfusedSeedData> neighbors = new ArrayList<>();
        ArrayList<InfusedGrainEntity> tiles = new ArrayList<>();
        // Both lists keep one entry per direction, null where the neighbour is unloaded or not an
        // infused crop, so the index returned in the transfer maps back to the matching tile.
        for (Direction direction : DIRECTIONS) {
            BlockPos neighborPos = pos.relative(direction);
            InfusedGrainEntity tile = level.isLoaded(neighborPos) && level.getBlockEntity(neighborPos) instanceof InfusedGrainEntity grain ? grain : null;
            tiles.add(tile);
            neighbors.add(tile == null ? null : tile.data);
        }
        InfusedCropProcess.Transfer transfer = InfusedCropProcess.transfer(crop.data, neighbors, level.getRandom());
        if (transfer != null) {
            // The recipient data goes to this crop and the donor data to the chosen neighbour.
            // data(value) reads getBlockState() rather than the state passed to tick.
            crop.data(transfer.recipient());
            tiles.get(transfer.neighbor()).data(transfer.donor());
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        data.write(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        data = InfusedSeedData.read(tag);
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
