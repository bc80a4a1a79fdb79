/*
 * Restores durability to one damaged item by spending repair essentia taken from the block it
 * faces. Every ten ticks on the server, tick pulls one unit through drawEssentia, which tries the
 * neighbour's essentia transport and then its aspect container, and lowers the item's damage by
 * that aspect's value. On its facing side it also acts as an essentia sink: while a damaged item
 * is present it reports suction 128, and addEssentia applies pushed units straight to the item.
 * The slot and the repairing flag are saved to NBT and sent to clients, and inventory changes go
 * through changed().
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import com.leclowndu93150.thaumaturge.api.aspect.AspectCapabilities;
import com.leclowndu93150.thaumaturge.api.aspect.Aspects;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.IAspectContainer;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaTransport;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.RepairerBlock;

public final class RepairerEntity extends BlockEntity implements MovableTile, IEssentiaTransport {
    /**
     * ticks counts calls on both sides and only sets the ten-tick cadence. repairing is true after
     * a cycle that applied essentia, and it is saved and synced.
     */
    public int ticks; public boolean repairing;
    /**
     * One slot holding at most one damageable item. Its setChanged also runs changed(), so
     * inserting or removing the item is saved and pushed to clients and neighbours.
     */
    public final SimpleContainer inventory = new SimpleContainer(1) { public int getMaxStackSize(){return 1;} public boolean canPlaceItem(int slot, ItemStack stack){return stack.isDamageableItem();} public void setChanged(){ super.setChanged(); RepairerEntity.this.changed(); } };
    public RepairerEntity(BlockPos pos, BlockState state){ super(ThaumicTinkererModern.REPAIRER_ENTITY.get(), pos, state); }
    /**
     * Marks the entity dirty. When a level is present it also resends the block to clients and
     * notifies neighbouring blocks.
     */
    void changed(){ setChanged(); if(level!=null){level.sendBlockUpdated(worldPosition,getBlockState(),getBlockState(),Block.UPDATE_ALL);level.updateNeighborsAt(worldPosition,getBlockState().getBlock());} }
    public Direction orientation(){ return getBlockState().getValue(RepairerBlock.FACING); }
    /**
     * Works only on server ticks where ticks is a multiple of 10. repairing is cleared each cycle
     * and set again only if drawEssentia returns a positive value. changed() runs on a repair and
     * again when the flag flips. Example: damage 12 with Instrumentum gives 4, the next cycle with
     * Ordo gives max(0,4-3)=1, and damage 3 with Instrumentum clamps to 0.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, RepairerEntity tile){ tile.ticks++; if(!level.isClientSide()&&tile.ticks%10==0){ ItemStack stack=tile.inventory.getItem(0); boolean wasRepairing=tile.repairing; tile.repairing=false; if(!stack.isEmpty()&&stack.getDamageValue()>0){ int repair=tile.drawEssentia(); if(repair>0){stack.setDamageValue(Math.max(0,stack.getDamageValue()-repair));tile.repairing=true;tile.changed();} } if(wasRepairing!=tile.repairing)tile.changed(); } }

    // Pulls one unit of a repair aspect from the block in front and returns the durability it restores.
    int drawEssentia(){
        // The source is the neighbour in the facing direction, and capabilities are queried on its
        // side that touches this block. A missing level or an unloaded source yields 0.
        Direction face=orientation(); BlockPos src=worldPosition.relative(face); if(level==null||!level.isLoaded(src)) return 0; Direction side=face.getOpposite();
        // Either capability may be absent. Nothing is drawn only when both are missing.
        IEssentiaTransport transport=level.getCapability(EssentiaCapabilities.TRANSPORT,src,side); IAspectContainer aspects=level.getCapability(AspectCapabilities.CONTAINER,src,side); if(transport==null&&aspects==null) return 0;
        // Aspects are tried in this priority order, and repairs is index-aligned with ids:
        // Instrumentum 8, Fabrico 5, Ordo 3, the same as repairValue.
        List<ResourceKey<IAspect>> ids=List.of(TTAspects.INSTRUMENTUM,TTAspects.FABRICO,TTAspects.ORDO); int[] repairs={8,5,3};
        // An aspect that does not resolve in this level is skipped and the next one is tried.
        for(int i=0;i<ids.size();i++){Holder<IAspect> holder=Aspects.resolve(level,ids.get(i)); if(holder==null)continue;
            // Transport path: the source must output toward this side, its minimum suction must
            // not exceed this block's facing-side suction (128 while a damaged item is present),
            // and exactly one unit must be taken. The first aspect that succeeds ends the search.
            if(transport!=null&&transport.canOutputTo(side)&&transport.getMinimumSuction()<=getSuctionAmount(face)&&transport.takeEssentia(holder,1,side)==1) return repairs[i];
            // Otherwise the code falls back to the aspect container, checking that it holds a unit
            // before draining it.
            if(aspects!=null&&aspects.holds(holder,1)&&aspects.drain(holder,1)) return repairs[i]; }
        return 0;
    }
    /**
     * Durability restored per pushed unit. Any other aspect maps to 0, which makes spaceFor refuse
     * it.
     */
    private static int repairValue(Holder<IAspect> aspect){if(aspect.is(TTAspects.INSTRUMENTUM))return 8;if(aspect.is(TTAspects.FABRICO))return 5;if(aspect.is(TTAspects.ORDO))return 3;return 0;}

    /**
     * Connects and accepts input only on the facing side, and never outputs.
     */
    public boolean isConnectable(Direction side){ return side==orientation(); }
    public boolean canInputFrom(Direction side){ return side==orientation(); }
    public boolean canOutputTo(Direction side){ return false; }
    /**
     * Suction depends only on the held item, so setSuction calls are ignored and no aspect type is
     * advertised.
     */
    public void setSuction(@Nullable Holder<IAspect> aspect, int amount){}
    @Nullable public Holder<IAspect> getSuctionType(@Nullable Direction side){ return null; }
    /**
     * A null side counts as the facing side, and any other side gets 0. Suction is 128 only while
     * a damaged item sits in the slot.
     */
    public int getSuctionAmount(@Nullable Direction side){ if(side!=null && side!=orientation()) return 0; ItemStack stack=inventory.getItem(0); return !stack.isEmpty()&&stack.getDamageValue()>0?128:0; }
    public int getMinimumSuction(){ return 0; }
    /**
     * Holds no essentia of its own, so nothing can be read or taken from it.
     */
    @Nullable public Holder<IAspect> getEssentiaType(@Nullable Direction side){ return null; }
    public int getEssentiaAmount(@Nullable Direction side){ return 0; }
    public int takeEssentia(Holder<IAspect> aspect, int amount, Direction side){ return 0; }
    /**
     * Offers room for one unit of a repair aspect on the facing side while the item is damaged,
     * and 0 otherwise.
     */
    public int spaceFor(Holder<IAspect> aspect, Direction side){ if(side==orientation()&&repairValue(aspect)>0){ItemStack stack=inventory.getItem(0);return !stack.isEmpty()&&stack.getDamageValue()>0?1:0;} return 0; }
    /**
     * Consumes at most one unit whatever amount is offered. Example: 5 Fabrico offered to an item
     * at damage 7 leaves damage 2 and returns 1. The repairing flag set here is cleared by the
     * next ten-tick cycle unless that cycle also draws essentia.
     */
    public int addEssentia(Holder<IAspect> aspect, int amount, Direction side){ if(amount>0&&spaceFor(aspect,side)>0){ItemStack stack=inventory.getItem(0);stack.setDamageValue(Math.max(0,stack.getDamageValue()-repairValue(aspect)));repairing=true;changed();return 1;} return 0; }
    /**
     * Spills the held item at pos, and does nothing without a level.
     */
    public void dropContents(Level level, BlockPos pos){ if(level!=null) Containers.dropContents(level,pos,inventory); }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries){super.saveAdditional(tag,registries); CompoundTag inv=new CompoundTag(); ContainerHelper.saveAllItems(inv,inventory.getItems(),registries); tag.put("Inventory",inv); tag.putBoolean("Repairing",repairing);} 
    /**
     * Clearing first means a tag without Inventory leaves the slot empty instead of keeping a
     * stale item.
     */
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries){super.loadAdditional(tag,registries); inventory.clearContent(); if(tag.contains("Inventory")) ContainerHelper.loadAllItems(tag.getCompound("Inventory"),inventory.getItems(),registries); repairing=tag.getBoolean("Repairing");} 
    /**
     * Client sync sends the full saved data, so clients see the held item and the repairing flag.
     */
    public CompoundTag getUpdateTag(HolderLookup.Provider registries){return saveWithoutMetadata(registries);} public ClientboundBlockEntityDataPacket getUpdatePacket(){return ClientboundBlockEntityDataPacket.create(this);} 
}
