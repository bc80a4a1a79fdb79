/*
 * Wraps an InfusedSoilData that records aspects applied to this farmland, stores it in the block's
 * NBT and sends the full data to clients. Fertilizing happens only on the server, where it marks
 * the entity for saving and triggers a block update.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.potion.InfusedSoilData;

public final class InfusedFarmlandEntity extends BlockEntity {
    private final InfusedSoilData soil = new InfusedSoilData();

    public InfusedFarmlandEntity(BlockPos pos, BlockState state) {
        super(ThaumicTinkererModern.INFUSED_FARMLAND_ENTITY.get(), pos, state);
    }

    public Map<ResourceKey<IAspect>, Integer> aspects() {
        return soil.aspects();
    }

    public void fertilize(ResourceKey<IAspect> aspect) {
        // Calls on the client, before the level is set, or with a null aspect do nothing.
        if (level == null || level.isClientSide() || aspect == null) {
            return;
        }
        // The level's random source is passed to the soil data, so the outcome of repeated
        // fertilizing can vary.
        soil.fertilize(aspect, level.getRandom());
        setChanged();
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        soil.write(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        soil.read(tag);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag carries the full soil data, so clients see the same aspects as the
        // server.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
