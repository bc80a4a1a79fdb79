// Stand-in for Minecraft: a mob spawner block.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlock extends BaseEntityBlock {
    public static final MapCodec<SpawnerBlock> CODEC = simpleCodec(SpawnerBlock::new);
    public SpawnerBlock(Properties p) { super(p); }
    @Override protected MapCodec<SpawnerBlock> codec() { return CODEC; }
    @Override protected RenderShape getRenderShape(BlockState s) { return RenderShape.MODEL; }
    /**
     * With no getTicker override, the inherited default gives null, so this spawner never ticks,
     * unlike Minecraft's.
     */
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new SpawnerBlockEntity(pos, state); }
}
