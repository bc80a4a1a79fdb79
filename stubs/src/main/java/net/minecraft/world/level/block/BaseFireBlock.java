// Stand-in for Minecraft: base of fire blocks: a thin shape that sets entities inside on fire.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.*;

public abstract class BaseFireBlock extends Block {
    protected static final VoxelShape DOWN_AABB = Shapes.box(0, 0, 0, 1, 1.0 / 16, 1);
    private final float fireDamage;
    public BaseFireBlock(Properties p, float fireDamage) { super(p); this.fireDamage = fireDamage; }
    @Override protected abstract MapCodec<? extends BaseFireBlock> codec();
    public static BlockState getState(BlockGetter level, BlockPos pos) {
        // Only soul sand gives soul fire here, while Minecraft's tag check also accepts soul soil.
        return level.getBlockState(pos.below()).is(Blocks.SOUL_SAND) ? Blocks.SOUL_FIRE.defaultBlockState() : ((FireBlock) Blocks.FIRE).getStateForPlacement(level, pos);
    }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return DOWN_AABB; }
    @Override protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!entity.fireImmune()) {
            if (entity.getRemainingFireTicks() < 0) entity.setRemainingFireTicks(entity.getRemainingFireTicks() + 1);
            else if (entity.getRemainingFireTicks() == 0) entity.igniteForSeconds(8.0F);
        }
        entity.hurt(entity.damageSources().inFire(), fireDamage);
    }
    /**
     * Unlike Minecraft, placing fire here never tries to light a nether portal.
     */
    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) {
        if (!old.is(state.getBlock()) && !state.canSurvive(level, pos)) level.removeBlock(pos, false);
    }
    static boolean sturdyBelow(BlockGetter level, BlockPos pos) { return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP); }
}
