// Stand-in for the magic mod: a jar's block entity: up to CAPACITY of one aspect, filled and emptied through its top, or drained as a container.
package com.leclowndu93150.thaumaturge.content.essentia.jar;

import com.leclowndu93150.thaumaturge.api.aspect.*;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaTransport;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractBlockEntityJar extends BlockEntity implements IEssentiaTransport, IAspectContainer {
    public static final int CAPACITY = 250;
    protected Holder<IAspect> aspect;
    protected int amount;

    protected AbstractBlockEntityJar(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public int getAmount() { return amount; }
    private boolean accepts(Holder<IAspect> a) { return a != null && (aspect == null || aspect.equals(a)); }

    public int insert(Holder<IAspect> a, int count, Direction side, boolean simulate) {
        int n = count <= 0 || !accepts(a) ? 0 : Math.min(count, CAPACITY - amount);
        if (n > 0 && !simulate) { aspect = a; amount += n; changed(); }
        return n;
    }

    public int extract(Holder<IAspect> a, int count, boolean simulate) {
        int n = count <= 0 || aspect == null || !aspect.equals(a) ? 0 : Math.min(count, amount);
        if (n > 0 && !simulate) { amount -= n; if (amount == 0) aspect = null; changed(); }
        return n;
    }

    protected void changed() { setChanged(); if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3); }

    @Override public boolean holds(Holder<IAspect> a, int count) { return aspect != null && aspect.equals(a) && amount >= count; }
    @Override public boolean drain(Holder<IAspect> a, int count) { return holds(a, count) && extract(a, count, false) == count; }
    @Override public boolean isConnectable(Direction side) { return side == Direction.UP; }
    @Override public boolean canInputFrom(Direction side) { return side == Direction.UP; }
    @Override public boolean canOutputTo(Direction side) { return side == Direction.UP; }
    @Override public void setSuction(Holder<IAspect> a, int suction) {}
    @Override public Holder<IAspect> getSuctionType(Direction side) { return aspect; }
    @Override public int getSuctionAmount(Direction side) { return amount >= CAPACITY ? 0 : aspect != null ? 64 : 32; }
    @Override public int getMinimumSuction() { return aspect != null ? 64 : 32; }
    @Override public Holder<IAspect> getEssentiaType(Direction side) { return aspect; }
    @Override public int getEssentiaAmount(Direction side) { return amount; }
    @Override public int takeEssentia(Holder<IAspect> a, int count, Direction side) { return canOutputTo(side) ? extract(a, count, false) : 0; }
    @Override public int spaceFor(Holder<IAspect> a, Direction side) { return accepts(a) ? CAPACITY - amount : 0; }
    @Override public int addEssentia(Holder<IAspect> a, int count, Direction side) { return canInputFrom(side) ? insert(a, count, side, false) : 0; }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (aspect != null) { tag.putString("Aspect", aspect.unwrapKey().orElseThrow().location().toString()); tag.putInt("Amount", amount); }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        amount = tag.getInt("Amount");
        aspect = amount > 0 ? Aspects.holder(ResourceLocation.parse(tag.getString("Aspect"))) : null;
    }

    @Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return saveWithoutMetadata(registries); }
}
