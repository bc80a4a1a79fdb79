/*
 * Defines an invisible block with full light that has no collision, no outline and no drops, and
 * that anything can replace. Unlike the other blocks here, it takes its properties from the caller
 * and adds these settings on top.
 */
package xyz.eldetix.thaumaturgetinker.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** An invisible, replaceable block that gives light. */
public final class NitorLightBlock extends Block {
    public NitorLightBlock(BlockBehaviour.Properties properties) {
        // These builder calls change the Properties passed in by the caller. The light level is 15
        // for every state.
        super(properties.replaceable().noCollission().noLootTable().lightLevel(s -> 15));
    }

    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // An empty outline shape means nothing can target or highlight the light. noCollission
        // already empties the collision shape.
        return Shapes.empty();
    }
}
