// Stand-in for Minecraft: read access to block states and block entities, with ray clipping.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity getBlockEntity(BlockPos pos);
    BlockState getBlockState(BlockPos pos);
    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    default BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int ex = (int) Math.floor(to.x), ey = (int) Math.floor(to.y), ez = (int) Math.floor(to.z);
        int sx = dx > 0 ? 1 : -1, sy = dy > 0 ? 1 : -1, sz = dz > 0 ? 1 : -1;
        double tdx = dx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), tdy = dy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), tdz = dz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tx = dx == 0 ? Double.MAX_VALUE : tdx * (dx > 0 ? x + 1 - from.x : from.x - x);
        double ty = dy == 0 ? Double.MAX_VALUE : tdy * (dy > 0 ? y + 1 - from.y : from.y - y);
        double tz = dz == 0 ? Double.MAX_VALUE : tdz * (dz > 0 ? z + 1 - from.z : from.z - z);
        // The walk gives up after 10000 cells, a cap Minecraft's traversal does not have.
        for (int guard = 0; guard < 10000; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockHitResult hit = clipIn(pos, ctx.getBlockShape(getBlockState(pos), this, pos), from, to);
            // The fluid is tried only when the block shape is missed, and as a full cube;
            // Minecraft tests the fluid's own shape and returns the nearer of the two hits.
            if (hit == null && ctx.fluidHits(getFluidState(pos))) hit = clipIn(pos, net.minecraft.world.phys.shapes.Shapes.block(), from, to);
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez) break;
            if (tx <= ty && tx <= tz) { if (tx > 1) break; x += sx; tx += tdx; }
            else if (ty <= tz) { if (ty > 1) break; y += sy; ty += tdy; }
            else { if (tz > 1) break; z += sz; tz += tdz; }
        }
        return BlockHitResult.miss(to, Direction.getNearest(from.x - to.x, from.y - to.y, from.z - to.z), BlockPos.containing(to));
    }
    private static BlockHitResult clipIn(BlockPos pos, VoxelShape shape, Vec3 from, Vec3 to) { return shape.isEmpty() ? null : shape.clip(from, to, pos); }
}
