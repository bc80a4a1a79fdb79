/*
 * Holds the enchanter's two-slot inventory and its EnchanterProcess, runs the process once per
 * server tick and finds the six nitor-capped totem pillars it needs while working. Each tick first
 * applies any process data read from NBT. It then searches for pillars only if the process is
 * already working, calls the process with the item and wand slots, and when the process reports a
 * change it plays sounds, saves and resyncs. Inventory changes reach clients through the full
 * update tag.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.content.misc.nitor.BlockNitor;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;
import com.leclowndu93150.thaumaturge.registry.TTBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.enchanter.EnchanterProcess;

public final class EnchanterEntity extends BlockEntity implements MovableTile {
    public final EnchanterProcess process = new EnchanterProcess();
    /**
     * NBT process data waiting for a server level; it is non-null only between loadAdditional and
     * the first restore().
     */
    private CompoundTag pending;
    /**
     * Slot 0 holds the item to enchant and slot 1 a wand that is not a staff; each slot holds a
     * single item.
     */
    public final SimpleContainer inventory = new SimpleContainer(2) {
        @Override
        public int getMaxStackSize() {
            return 1;
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            // Slot 0 refuses books and enchanted books and takes any non-empty item that passes
            // one of the five tests; a stick fails all five, since it stacks to 64, and is
            // refused.
            return slot == 1
                    ? stack.getItem() instanceof ItemWand wand && !wand.isStaff(stack)
                    : !stack.isEmpty()
                    && !stack.is(Items.BOOK)
                    && !stack.is(Items.ENCHANTED_BOOK)
                    && (stack.isEnchantable()
                    || stack.isEnchanted()
                    || stack.isDamageableItem()
                    || Equipable.get(stack) != null
                    || stack.getMaxStackSize() == 1);
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            super.setItem(slot, stack);
            // Changing the target item while idle clears the current selection; while working, the
            // selection is left untouched.
            if (slot == 0 && !process.working()) {
                process.selection.clear();
            }
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            ItemStack res = super.removeItem(slot, amount);
            if (slot == 0 && !process.working()) {
                process.selection.clear();
            }
            return res;
        }

        @Override
        public void setChanged() {
            super.setChanged();
            // Forwards the change to the block entity so it is saved, then sends a block update so
            // clients get the new contents.
            EnchanterEntity.this.setChanged();
            if (EnchanterEntity.this.level != null) {
                EnchanterEntity.this.level.sendBlockUpdated(EnchanterEntity.this.worldPosition, EnchanterEntity.this.getBlockState(), EnchanterEntity.this.getBlockState(), Block.UPDATE_ALL);
            }
        }
    };

    public EnchanterEntity(BlockPos pos, BlockState state) {
        super(ThaumicTinkererModern.ENCHANTER_ENTITY.get(), pos, state);
    }

    // Walks up a totem column and returns the nitor on top, if the column is at least two totems high.
    public static BlockPos cap(Level level, BlockPos base) {
        // Only heights 0 to 12 are checked, so a column of 13 or more totems gives null. Totems at
        // heights 0 and 1 with a nitor at 2 return the nitor's position, but a nitor at height 1
        // returns null. Unloaded or out-of-world positions also end the walk with null.
        for (int height = 0; height <= 12; height++) {
            BlockPos pos = base.above(height);
            if (!level.isInWorldBounds(pos) || !level.isLoaded(pos)) {
                return null;
            }
            BlockState state = level.getBlockState(pos);
            if (!state.is(TTBlocks.OBSIDIAN_TOTEM.get())) {
                return height >= 2 && state.getBlock() instanceof BlockNitor ? pos : null;
            }
        }
        return null;
    }

    // Looks for six pillars on a hexagon of radius 3 first, then anywhere within a 4-block square.
    public static List<BlockPos> findPillars(Level level, BlockPos center) {
        ArrayList<BlockPos> result = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            // Angles step by 60 degrees and Math.round rounds halves up, so i = 1 (1.5, 2.6) lands
            // at offset (2, 3) and i = 2 (-1.5, 2.6) at (-1, 3).
            double angle = i * 60 * Math.PI / 180;
            int x = (int) Math.round(center.getX() + Math.cos(angle) * 3);
            int z = (int) Math.round(center.getZ() + Math.sin(angle) * 3);
            BlockPos found = cap(level, new BlockPos(x, center.getY(), z));
            if (found != null) {
                result.add(found);
            }
        }
        if (result.size() >= 6) {
            return List.copyOf(result.subList(0, 6));
        }
        // The fallback scans the 80 columns of the 9 by 9 square in dx-then-dz order and keeps the
        // first six distinct caps; fewer than six gives an empty list.
        result.clear();
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                if (dx == 0 && dz == 0) {
                    continue;
                }
                BlockPos found = cap(level, center.offset(dx, 0, dz));
                if (found != null && !result.contains(found)) {
                    result.add(found);
                }
            }
        }
        return result.size() >= 6 ? List.copyOf(result.subList(0, 6)) : List.of();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        restore();
    }

    // Process data read from NBT is applied once a server level is available.
    private void restore() {
        // loadAdditional can run before a server level is set, so the data waits and is retried
        // here from onLoad and each tick, then cleared once applied.
        if (pending != null && level instanceof ServerLevel server) {
            process.load(server, inventory.getItem(0), pending);
            pending = null;
        }
    }

    public static void tick(Level level, BlockPos pos, BlockState state, EnchanterEntity tile) {
        if (!(level instanceof ServerLevel server)) {
            return;
        }
        tile.restore();
        // Comparing summed primal essentia before and after the process tick shows whether
        // anything was drawn.
        boolean wasWorking = tile.process.working();
        int before = 0;
        for (ResourceKey<IAspect> aspect : TTAspects.PRIMALS) {
            before += tile.process.collected(aspect);
        }
        // Pillars are searched only while working. The last argument is true for an idle process
        // and false for a working one without six pillars.
        List<BlockPos> pillars = wasWorking ? findPillars(level, pos) : List.of();
        if (tile.process.tick(server, tile.inventory.getItem(0), tile.inventory.getItem(1), !wasWorking || !pillars.isEmpty())) {
            int after = 0;
            for (ResourceKey<IAspect> aspect : TTAspects.PRIMALS) {
                after += tile.process.collected(aspect);
            }
            if (after > before && level.getRandom().nextBoolean() && !pillars.isEmpty()) {
                // lastDrainIndex is clamped to the list. With the coin flip and the 1-in-5 roll, a
                // chime plays on about one in ten gaining ticks, at the pillar's x and z but the
                // enchanter's height.
                BlockPos cap = pillars.get(Math.min(tile.process.lastDrainIndex, pillars.size() - 1));
                if (level.getRandom().nextInt(5) == 0) {
                    level.playSound(null, new BlockPos(cap.getX(), pos.getY(), cap.getZ()), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.5f, 1.0f);
                }
            }
            // Going from working to idle with an enchanted item in slot 0 plays the enchanting
            // sound.
            if (wasWorking && !tile.process.working() && tile.inventory.getItem(0).isEnchanted()) {
                level.playSound(null, pos, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            tile.setChanged();
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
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
        // Saving unapplied pending data instead of the idle process keeps it from being lost by a
        // save before restore().
        tag.put("Process", pending == null ? process.save() : pending.copy());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first because loadAllItems fills only the slots listed in the tag. It writes
        // straight into the item list, so setItem is bypassed and the selection is kept.
        inventory.clearContent();
        if (tag.contains("Inventory")) {
            ContainerHelper.loadAllItems(tag.getCompound("Inventory"), inventory.getItems(), registries);
        }
        pending = tag.contains("Process") ? tag.getCompound("Process").copy() : null;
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
