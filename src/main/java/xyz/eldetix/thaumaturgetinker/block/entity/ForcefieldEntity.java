/*
 * A temporary block that shows enchant particles on the client and removes itself on the server
 * after a countdown.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class ForcefieldEntity extends BlockEntity {
    /**
     * Counts down once per server tick and is not saved, so a reload restarts it at 60; the block
     * is removed once it reaches -1, on the 62nd server tick.
     */
    private int ticks = 60;

    public ForcefieldEntity(BlockPos pos, BlockState state) {
        super(ThaumicTinkererModern.FORCEFIELD_ENTITY.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, ForcefieldEntity tile) {
        if (level.isClientSide()) {
            level.addParticle(
                    ParticleTypes.ENCHANT,
                    pos.getX() + level.getRandom().nextFloat(),
                    pos.getY() + level.getRandom().nextFloat(),
                    pos.getZ() + level.getRandom().nextFloat(),
                    0,
                    0,
                    0);
            return;
        }
        if (tile.ticks < 0) {
            level.removeBlock(pos, false);
        }
        tile.ticks--;
    }
}
