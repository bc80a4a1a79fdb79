/*
 * Pairs two relay blocks on one horizontal axis within 32 blocks and links the locomotives that
 * lie strictly between them. On the server, each tick verifies the partner or searches for one,
 * then writes first, second and direction into any unlinked LocomotiveEntity in between. Both ends
 * store each other's position, and changed() syncs it to clients, where tick only draws a sparkle
 * line toward the partner. Implementing MovableTile lets a locomotive carry a relay as its
 * passenger.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import com.leclowndu93150.thaumaturge.content.particle.SparkleParticleOptions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class LocomotiveRelayEntity extends BlockEntity implements MovableTile {
    BlockPos partner;

    public LocomotiveRelayEntity(BlockPos pos, BlockState state) {
        super(ThaumicTinkererModern.LOCOMOTIVE_RELAY_ENTITY.get(), pos, state);
    }

    boolean verify() {
        // An unloaded partner returns false but is kept; a partner that is not a relay pointing
        // back here is cleared and synced.
        if (partner == null || !level.isLoaded(partner)) return false;
        if (!(level.getBlockEntity(partner) instanceof LocomotiveRelayEntity relay)
                || !worldPosition.equals(relay.partner)) {
            partner = null;
            changed();
            return false;
        }
        return true;
    }

    void search() {
        if (partner != null) return;
        // Checks the nearest distances first, in the order +z, -z, +x, -x at each distance, and
        // stops at the first pair made; a relay at z+3 wins over one at x+2.
        for (int i = 1; i <= 32; i++) {
            if (pair(worldPosition.offset(0, 0, i)) || pair(worldPosition.offset(0, 0, -i))
                    || pair(worldPosition.offset(i, 0, 0)) || pair(worldPosition.offset(-i, 0, 0))) return;
        }
    }

    boolean pair(BlockPos pos) {
        if (!level.isLoaded(pos)) return false;
        // Accepts any relay that does not currently verify, whether unpaired or holding a stale
        // partner; its verify may clear that stale partner before both sides are overwritten.
        if (level.getBlockEntity(pos) instanceof LocomotiveRelayEntity other && !other.verify()) {
            partner = pos;
            other.partner = worldPosition;
            changed();
            other.changed();
            return true;
        }
        return false;
    }

    private static void emitSparkles(Level level, BlockPos pos, BlockPos partner) {
        // Draws only for a partner at the same height that shares an X or Z coordinate.
        if (partner == null || partner.getY() != pos.getY()
                || partner.getX() != pos.getX() && partner.getZ() != pos.getZ()) return;
        int dx = Integer.signum(partner.getX() - pos.getX());
        int dz = Integer.signum(partner.getZ() - pos.getZ());
        int distance = Math.max(Math.abs(partner.getX() - pos.getX()), Math.abs(partner.getZ() - pos.getZ()));
        if (distance > 32) return;
        // offset grows by 0.05 per tick and wraps every 20 ticks, so the particles creep up to one
        // block toward the partner and then repeat.
        double offset = 0.05 * (level.getGameTime() % 20);
        // Each end draws its own line, and the colour index follows the sign of its direction, so
        // the two lines differ.
        int color = dx <= 0 && dz <= 0 ? 14 : 2;
        for (int i = 0; i < distance; i++)
            level.addParticle(new SparkleParticleOptions(color, 1f, 0, 0.05f, 0f, 10, true),
                    pos.getX() + 0.5 + dx * (i + offset), pos.getY() + 0.5, pos.getZ() + 0.5 + dz * (i + offset),
                    0, 0, 0);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, LocomotiveRelayEntity tile) {
        if (level.isClientSide()) {
            emitSparkles(level, pos, tile.partner);
            return;
        }
        if (!tile.verify()) tile.search();
        if (!tile.verify()) return;
        BlockPos partner = tile.partner;
        int dx = Integer.signum(partner.getX() - pos.getX());
        int dz = Integer.signum(partner.getZ() - pos.getZ());
        int distance = Math.max(Math.abs(partner.getX() - pos.getX()), Math.abs(partner.getZ() - pos.getZ()));
        // Only cells strictly between the ends are scanned. With this relay at x=0 and the partner
        // at x=5, dx=1 and cells x=1 to 4 are checked, and each locomotive gets EAST.
        for (int i = 1; i < distance; i++) {
            BlockPos block = pos.offset(dx * i, 0, dz * i);
            // Locomotives that already verify are skipped, so ones linked by either end keep their
            // fields.
            if (!level.isLoaded(block) || !(level.getBlockEntity(block) instanceof LocomotiveEntity train)
                    || train.verify()) continue;
            train.first = pos;
            train.second = partner;
            train.linked = true;
            train.direction = dx != 0 ? dx > 0 ? Direction.EAST : Direction.WEST
                    : dz > 0 ? Direction.SOUTH : Direction.NORTH;
            train.setChanged();
        }
    }

    void changed() {
        setChanged();
        // On the server a block update is also sent, so clients receive the new partner for
        // drawing.
        if (level != null && !level.isClientSide())
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (partner != null) tag.putLong("Partner", partner.asLong());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        partner = tag.contains("Partner") ? BlockPos.of(tag.getLong("Partner")) : null;
    }
}
