/*
 * Keeps a one-slot inventory and turns a rising redstone edge into a single use of that item on
 * the block the tablet faces. Callers pass the current signal to setPowered, which filters out
 * repeats so only an off-to-on change reaches activate, and activate runs only on the server.
 * activate lends the stack to the level's shared fake player, makes it click, takes the resulting
 * stack back and calls changed. changed marks the entity dirty and sends a block update, so
 * clients get the new inventory and swing through getUpdateTag. tick counts ticks and lets
 * swingProgress decay for drawing.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.AnimationTabletBlock;

/**
 * Holds one item and, on a rising redstone edge, uses it on the block in front through a fake
 * player: a left click breaks that block, a right click uses the item on it.
 */
public final class AnimationTabletEntity extends BlockEntity implements MovableTile {
    /**
     * Every change to the slot goes through this override, including the setItem at the end of
     * activate. Saving and client sync therefore follow any edit of the stack without callers
     * having to trigger them.
     */
    public final SimpleContainer inventory = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            AnimationTabletEntity.this.changed();
        }
    };
    /**
     * Counts calls to tick. It is not written by saveAdditional, so it restarts from zero each
     * time the entity is loaded.
     */
    public int ticks;
    /**
     * Picks the action in activate: false uses the item on the target, true breaks the target. It
     * is saved as LeftClick and drawn by the screen's button icon.
     */
    public boolean leftClick;
    /** Degrees of the held item's swing: 90 when it strikes, easing back to 0. */
    public float swingProgress;
    /**
     * The last signal setPowered saw. It is saved so that a reload with the signal still on does
     * not count as a new rising edge.
     */
    boolean powered;

    public AnimationTabletEntity(BlockPos pos, BlockState state) {
        super(ThaumicTinkererModern.ANIMATION_TABLET_ENTITY.get(), pos, state);
    }

    public Direction facing() {
        return getBlockState().getValue(AnimationTabletBlock.FACING);
    }

    /**
     * The current state is passed as both old and new because only the entity's data differs.
     * UPDATE_ALL makes the server resend the entity data to clients. While level is null, before
     * the entity joins a world, only the dirty mark is made.
     */
    public void changed() {
        setChanged();
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, AnimationTabletEntity tile) {
        tile.ticks++;
        // Takes 9 degrees off per tick and clamps at 0. A swing set to 90 therefore reaches rest
        // in 10 ticks: 90, 81, and so on down to 9, then 0.
        tile.swingProgress = Math.max(0f, tile.swingProgress - 9f);
    }

    /** Acts on the rising edge of the redstone signal only. */
    public void setPowered(boolean power) {
        // A repeated call with the same value returns at once, so a steady signal fires only once.
        if (power == powered) return;
        powered = power;
        setChanged();
        // On a client level, or while level is null, the new value is only stored and no click
        // happens.
        if (power && level instanceof ServerLevel server) activate(server);
    }

    private void activate(ServerLevel server) {
        Direction facing = facing();
        BlockPos target = worldPosition.relative(facing);
        // The fake player is shared across the level. Each activation places it at the tablet's
        // horizontal centre and gives it this tablet's stack anew.
        FakePlayer fake = FakePlayerFactory.getMinecraft(server);
        fake.setPos(worldPosition.getX() + 0.5, worldPosition.getY(), worldPosition.getZ() + 0.5);
        fake.setItemInHand(InteractionHand.MAIN_HAND, inventory.getItem(0));
        if (!leftClick) {
            // Right click. The hit is built at the centre of the target block, on the face that
            // points back toward the tablet.
            fake.gameMode.useItemOn(fake, server, fake.getMainHandItem(), InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(target), facing.getOpposite(), target, false));
        } else if (server.getBlockState(target).getDestroySpeed(server, target) >= 0) {
            fake.gameMode.destroyBlock(target);
        }
        // The item goes back as the fake player left it: worn, used up or replaced.
        inventory.setItem(0, fake.getMainHandItem());
        // Emptying the hand afterwards keeps the shared fake player from holding this tablet's
        // stack when something else uses it.
        fake.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Starts the 90-degree swing that tick eases back. The changed call below sends it to
        // clients together with the item.
        swingProgress = 90f;
        changed();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.dropContents(level, pos, inventory);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        CompoundTag inv = new CompoundTag();
        ContainerHelper.saveAllItems(inv, inventory.getItems(), registries);
        tag.put("Inventory", inv);
        tag.putBoolean("LeftClick", leftClick);
        tag.putBoolean("Powered", powered);
        tag.putFloat("Swing", swingProgress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // loadAllItems fills only the slots named in the tag, so the slot is cleared first. A tag
        // with no item then reads as an empty slot, not the previous stack.
        inventory.clearContent();
        ContainerHelper.loadAllItems(tag.getCompound("Inventory"), inventory.getItems(), registries);
        leftClick = tag.getBoolean("LeftClick");
        powered = tag.getBoolean("Powered");
        swingProgress = tag.getFloat("Swing");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients get the full saved data, so the item, mode, power flag and swing all arrive on
        // chunk load and on each block update.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
