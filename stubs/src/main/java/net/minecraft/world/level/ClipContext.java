// Stand-in for Minecraft: a ray from one point to another and which shapes it stops at.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.*;

public class ClipContext {
    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
    private final Vec3 from, to; private final Block block; private final Fluid fluid; private final CollisionContext collisionContext;
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this(from, to, block, fluid, entity == null ? CollisionContext.empty() : CollisionContext.of(entity)); }
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext ctx) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; this.collisionContext = ctx; }
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    /**
     * VISUAL takes the outline shape and FALLDAMAGE_RESETTING the collision shape here; Minecraft
     * uses the visual shape, and a full cube only for fall-damage-resetting blocks.
     */
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        return block == Block.COLLIDER || block == Block.FALLDAMAGE_RESETTING ? state.getCollisionShape(level, pos, collisionContext) : state.getShape(level, pos, collisionContext);
    }
    public boolean fluidHits(FluidState f) {
        return !f.isEmpty() && switch (fluid) { case NONE -> false; case SOURCE_ONLY -> f.isSource(); case ANY -> true; case WATER -> f.isSourceOrFlowingWater(); };
    }
}
