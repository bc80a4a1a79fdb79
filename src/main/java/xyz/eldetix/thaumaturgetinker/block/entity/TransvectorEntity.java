/*
 * Links to one other block within a 4-block cube and forwards capability lookups to it. link
 * checks and stores the target, then invalidates this block's capabilities and refreshes nearby
 * essentia tubes so they requery. forward checks the target again on each call and uses the
 * resolving flag to return null instead of recursing when a lookup leads back here. An optional
 * camouflage block state is kept too, and both target and camouflage are saved to NBT and sent to
 * clients in full.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import com.leclowndu93150.thaumaturge.content.essentia.tube.BlockEssentiaTransport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class TransvectorEntity extends BlockEntity implements MovableTile, TransvectorLink, CamouflagedTile {
    // resolving guards against recursive capability lookups through the linked target
    private BlockPos target; private BlockState camouflage; private boolean resolving;
/**
 * Setting a camouflage marks the entity dirty and pushes a block update so clients redraw it. With
 * null, saveAdditional writes no Camouflage key.
 */
@Override public BlockState camouflage(){return camouflage;} public void camouflage(BlockState state){camouflage=state;setChanged(); if(level!=null)level.sendBlockUpdated(worldPosition,getBlockState(),getBlockState(),Block.UPDATE_ALL);}public CompoundTag getUpdateTag(HolderLookup.Provider registries){return saveWithoutMetadata(registries);}public ClientboundBlockEntityDataPacket getUpdatePacket(){return ClientboundBlockEntityDataPacket.create(this);}
    public TransvectorEntity(BlockPos pos, BlockState state){super(ThaumicTinkererModern.TRANSVECTOR_ENTITY.get(),pos,state);}
    public BlockPos target(){return target;}
    /**
     * Accepts positions in the 9x9x9 cube centred here, but not this block itself. The long casts
     * keep the differences from overflowing int. Example: an offset of (4,-4,0) is in range and
     * (5,0,0) is not.
     */
    public boolean inRange(BlockPos pos){return !pos.equals(worldPosition)&&Math.abs((long)pos.getX()-worldPosition.getX())<=4&&Math.abs((long)pos.getY()-worldPosition.getY())<=4&&Math.abs((long)pos.getZ()-worldPosition.getZ())<=4;}
    public boolean link(BlockPos pos){
        // Refuses when there is no level, or the position is out of range or unloaded.
        if(level==null||!inRange(pos)||!level.isLoaded(pos))return false;
        // Air and other transvectors cannot be targets, which keeps links from chaining.
        if(level.getBlockState(pos).isAir()||level.getBlockEntity(pos) instanceof TransvectorEntity)return false;
        // Stores an immutable copy of the position, then invalidates this block's capabilities and
        // notifies neighbours and tubes so they requery through the new target.
        target=pos.immutable();setChanged();level.sendBlockUpdated(worldPosition,getBlockState(),getBlockState(),Block.UPDATE_ALL);level.invalidateCapabilities(worldPosition);level.updateNeighborsAt(worldPosition,getBlockState().getBlock());BlockEssentiaTransport.refreshConnectionsAround(level,worldPosition);return true;
    }
    /**
     * Repeats link's checks on every call, since the target may since have become air, unloaded or
     * a transvector. Returns null while a forwarded lookup is running.
     */
    public BlockPos resolveTarget(){if(resolving||level==null||target==null||!inRange(target)||!level.isLoaded(target))return null;if(level.getBlockState(target).isAir()||level.getBlockEntity(target) instanceof TransvectorEntity)return null;return target;}
    /**
     * resolving is set only around the lookup and reset in finally. A lookup that reaches this
     * block again therefore returns null instead of recursing, and an exception cannot leave the
     * flag set.
     */
    public <T,C> T forward(BlockCapability<T,C> capability, C context){if(resolving||level==null||target==null||!inRange(target)||!level.isLoaded(target))return null;if(level.getBlockState(target).isAir()||level.getBlockEntity(target) instanceof TransvectorEntity)return null;resolving=true;try{return level.getCapability(capability,target,context);}finally{resolving=false;}}

    /**
     * The target is saved as a packed long. A camouflage state that fails to encode is left out.
     */
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries){super.saveAdditional(tag,registries); if(target!=null)tag.putLong("Target",target.asLong());if(camouflage!=null)BlockState.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE),camouflage).result().ifPresent(t->tag.put("Camouflage",t));}
    /**
     * Missing keys reset the fields to null, and a camouflage that fails to parse also becomes
     * null.
     */
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries){super.loadAdditional(tag,registries); target=tag.contains("Target")?BlockPos.of(tag.getLong("Target")):null;if(tag.contains("Camouflage"))camouflage=BlockState.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE),tag.get("Camouflage")).result().orElse(null);else camouflage=null;}
}
