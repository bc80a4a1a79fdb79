/*
 * Holds one essentia jar and, each server tick, pours one unit of its first aspect into the jar
 * block that the hopper below points at. The hopper's facing only picks the target, and nothing
 * enters the hopper's inventory. Draining edits the held stack's essentia component directly, so
 * changed() saves the entity and resyncs clients, and the same call serves edits made through the
 * container.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import com.leclowndu93150.thaumaturge.api.aspect.AspectInstance;
import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaList;
import com.leclowndu93150.thaumaturge.content.essentia.jar.AbstractBlockEntityJar;
import com.leclowndu93150.thaumaturge.content.essentia.jar.JarItem;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class FunnelEntity extends BlockEntity implements MovableTile {
    /**
     * A single slot that takes only jar items, one at a time.
     */
    public final SimpleContainer inventory = new SimpleContainer(1) {
        @Override
        public int getMaxStackSize() {
            return 1;
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            return stack.getItem() instanceof JarItem;
        }

        @Override
        public void setChanged() {
            super.setChanged();
            FunnelEntity.this.changed();
        }
    };

    public FunnelEntity(BlockPos pos, BlockState state) {
        super(ThaumicTinkererModern.FUNNEL_ENTITY.get(), pos, state);
    }

    void changed() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    // Moves one unit of essentia per tick from the held jar through the hopper below into the jar it faces.
    public static void tick(Level level, BlockPos pos, BlockState state, FunnelEntity tile) {
        if (level.isClientSide()) {
            return;
        }
        ItemStack stack = tile.inventory.getItem(0);
        // Reuses the jar check, which also stops on an empty slot.
        if (!tile.inventory.canPlaceItem(0, stack)) {
            return;
        }
        EssentiaList essentia = stack.get(TTDataComponents.ESSENTIA_CONTENTS.get());
        if (essentia == null || essentia.isEmpty()) {
            return;
        }
        // Only the first aspect entry is drained, one unit per tick.
        AspectInstance entry = essentia.contents().entries().getFirst();
        Holder<IAspect> aspect = entry.aspect();
        int amount = entry.amount();
        if (amount <= 0) {
            return;
        }
        BlockPos hopper = pos.below();
        // Needs a loaded hopper block entity whose state has a FACING property.
        if (!level.isLoaded(hopper) || !level.getBlockState(hopper).hasProperty(HopperBlock.FACING) || !(level.getBlockEntity(hopper) instanceof HopperBlockEntity)) {
            return;
        }
        // A hopper facing north targets the block north of the hopper, which must hold a jar block
        // entity.
        BlockPos target = hopper.relative(level.getBlockState(hopper).getValue(HopperBlock.FACING));
        if (!level.isLoaded(target) || !(level.getBlockEntity(target) instanceof AbstractBlockEntityJar jar)) {
            return;
        }
        // Proceeds only if the jar took exactly one unit. The held jar then drops by one, so 8
        // becomes 7, and at zero the component is removed rather than stored as an empty amount.
        if (jar.insert(aspect, 1, Direction.UP, false) == 1) {
            int remaining = amount - 1;
            if (remaining <= 0) {
                stack.remove(TTDataComponents.ESSENTIA_CONTENTS.get());
            } else {
                // The list is rebuilt holding just this aspect with the reduced amount.
                stack.set(TTDataComponents.ESSENTIA_CONTENTS.get(), new EssentiaList(AspectList.EMPTY.add(new AspectInstance(aspect, remaining))));
            }
            // Component edits on the held stack do not go through the container, so changed() is
            // called directly to save and resync.
            tile.changed();
        }
    }

    public void dropContents(Level level, BlockPos pos) {
        if (level != null) {
            Containers.dropContents(level, pos, inventory);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        CompoundTag invTag = new CompoundTag();
        ContainerHelper.saveAllItems(invTag, inventory.getItems(), registries);
        tag.put("Inventory", invTag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.clearContent();
        if (tag.contains("Inventory")) {
            ContainerHelper.loadAllItems(tag.getCompound("Inventory"), inventory.getItems(), registries);
        }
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
