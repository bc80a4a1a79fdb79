/*
 * Every server tick, pushes nearby entities toward or away from a magnet block, in one of two
 * modes set by the MagnetBlock: item entities and arrows, or living mobs. In mob mode, matches
 * filters candidates by the adult flag and by the entity-type pattern of a soul mould held in the
 * single inventory slot. tick sizes the search cube from redstone power and sets each matching
 * entity's velocity along the line to the block centre. Slot edits call changed(), which sends the
 * update tag, so clients see the slot and the flag.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.MagnetBlock;
import xyz.eldetix.thaumaturgetinker.item.SoulMouldItem;

public final class MagnetEntity extends BlockEntity implements MovableTile {
    /**
     * True selects adults and false selects babies; only AgeableMob and Zombie are checked.
     */
    public boolean adult = true;
    /**
     * Any slot edit also marks this block entity changed and pushes a block update.
     */
    public final MagnetContainer inventory = new MagnetContainer() {
        @Override
        public void setChanged() {
            super.setChanged();
            MagnetEntity.this.changed();
        }
    };

    public static class MagnetContainer extends SimpleContainer {
        public MagnetContainer() {
            super(1);
        }

        public ItemStack getStackInSlot(int i) {
            return getItem(i);
        }

        public int getMaxStackSize() {
            return 1;
        }

        @Override
        public boolean canPlaceItem(int index, ItemStack stack) {
            // Only soul moulds fit, since matches reads its pattern from this slot.
            return stack.getItem() instanceof SoulMouldItem;
        }
    }

    public MagnetEntity(BlockPos pos, BlockState state) {
        super(ThaumicTinkererModern.MAGNET_ENTITY.get(), pos, state);
    }

    public boolean mobs() {
        return ((MagnetBlock) getBlockState().getBlock()).mobs;
    }

    public void changed() {
        setChanged();
        if (level != null)
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    boolean matches(Entity entity) {
        if (!entity.isAlive()) return false;
        if (!this.mobs())
            return entity instanceof ItemEntity || entity instanceof AbstractArrow;
        if (!(entity instanceof LivingEntity) || entity instanceof Player
                || entity instanceof ArmorStand) return false;
        // Rejected when adult equals isBaby: with adult true, a baby fails.
        if (entity instanceof AgeableMob ageable && this.adult == ageable.isBaby())
            return false;
        if (entity instanceof Zombie zombie && this.adult == zombie.isBaby())
            return false;
        ItemStack stack = this.inventory.getStackInSlot(0);
        if (stack.isEmpty()) return true;
        // An empty slot or an empty pattern matches every remaining mob; otherwise the pattern
        // must equal the full type id in namespace:path form.
        String pattern = SoulMouldItem.pattern(stack);
        return pattern.isEmpty() || pattern.equals(
                BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
    }

    public static void tick(Level level, BlockPos pos, BlockState state, MagnetEntity tile) {
        if (level.isClientSide()) return;

        // Takes the stronger of the neighbour signal and the direct signal.
        int power = Math.max(level.getBestNeighborSignal(pos), level.getDirectSignalTo(pos));
        // A powered magnet reaches power/2 blocks with a minimum of 1.5 (15 gives 7.5, 1 gives
        // 1.5), and an unpowered one reaches 8.
        double range = power > 0 ? Math.max(1.5, power / 2.0) : 8.0;
        Vec3 center = Vec3.atCenterOf(pos);
        boolean pull = state.getValue(MagnetBlock.PULLING);

        // A cube with side 2*range around the centre, so its corners reach beyond range.
        AABB bounds = AABB.ofSize(center, range * 2, range * 2, range * 2);
        for (Entity entity : level.getEntities((Entity) null, bounds, tile::matches)) {
            double distance = entity.position().distanceToSqr(center);
            // While pulling, entities whose feet are within one block of the centre are left alone
            // so they settle there.
            if (pull && distance <= 1.0) continue;
            Vec3 entityCenter = entity.position().add(0, entity.getBbHeight() / 2.0, 0);
            Vec3 direction = center.subtract(entityCenter);
            // Only vectors longer than 1 are normalised, so entities closer than one block move
            // slower in proportion to their distance.
            if (direction.lengthSqr() > 1.0) direction = direction.normalize();
            double speed = pull ? 0.35 : -0.35, x = direction.x * speed, z = direction.z * speed, y = direction.y * speed;
            // A grounded entity being pulled gets at least 0.12 upward speed.
            if (pull && entity.onGround() && y < 0.1) y = 0.12;
            entity.setDeltaMovement(new Vec3(x, y, z));
            entity.hasImpulse = true;
            // hurtMarked makes the server send the new velocity to clients.
            entity.hurtMarked = true;
        }
    }

    public void dropContents(Level level, BlockPos pos) {
        if (level != null) Containers.dropContents(level, pos, this.inventory);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("Adult", this.adult);
        CompoundTag inv = new CompoundTag();
        ContainerHelper.saveAllItems(inv, this.inventory.getItems(), registries);
        tag.put("Inventory", inv);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing Adult tag defaults to true, and clearing first leaves the slot empty when no
        // Inventory is stored.
        this.adult = !tag.contains("Adult") || tag.getBoolean("Adult");
        this.inventory.clearContent();
        if (tag.contains("Inventory"))
            ContainerHelper.loadAllItems(tag.getCompound("Inventory"), this.inventory.getItems(), registries);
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
