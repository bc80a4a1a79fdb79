// Stand-in for Minecraft: water or lava as a block (level 0 is a source; the stand-in does not make fluids flow).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;

public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
    private final String fluid;
    public LiquidBlock(String fluid, Properties p) { super(p); this.fluid = fluid; registerDefaultState(stateDefinition.any().setValue(LEVEL, 0)); }
    @Override protected MapCodec<LiquidBlock> codec() { return MapCodec.unit(() -> this); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(LEVEL); }
    /**
     * Levels 8 to 15 give a non-falling amount 1 here, while Minecraft gives a falling amount 8.
     * Level 3 gives 8 - 3 = 5 in both.
     */
    @Override protected FluidState getFluidState(BlockState s) { int l = s.getValue(LEVEL); return new FluidState(fluid, l == 0 ? 8 : Math.max(1, 8 - Math.min(l, 7)), l == 0); }
    @Override protected VoxelShape getShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.empty(); }
    @Override protected RenderShape getRenderShape(BlockState s) { return RenderShape.INVISIBLE; }
    @Override protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) { if ("lava".equals(fluid) && !entity.fireImmune()) entity.lavaHurt(); }
}
