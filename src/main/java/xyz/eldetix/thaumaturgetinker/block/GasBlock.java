/*
 * Defines a block with a POWER value from 0 to 4 that has no collision, no outline, no drops and
 * no rendering. The light flag passed to the constructor gives every state a light level of either
 * 15 or 0.
 */
package xyz.eldetix.thaumaturgetinker.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/** Light or shadow gas: an invisible, replaceable block that players walk through; light gas shines. */
public final class GasBlock extends Block {
    /**
     * Only the range is declared here. This block neither reads nor sets POWER itself.
     */
    public static final IntegerProperty POWER = IntegerProperty.create("power", 0, 4);

    public GasBlock(String id, boolean light) {
        // replaceable lets placed blocks and fluids overwrite the gas, and noCollission lets
        // entities pass through. The light lambda ignores the state, so all POWER values give the
        // same light.
        super(ThaumicTinkererModern.blockProps(id, BlockBehaviour.Properties.of().replaceable().noCollission()
                .noLootTable().lightLevel(s -> light ? 15 : 0)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWER);
    }

    /**
     * INVISIBLE means no model is drawn for any state.
     */
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // An empty outline shape leaves nothing to target or highlight. noCollission already
        // empties the collision shape.
        return Shapes.empty();
    }
}
