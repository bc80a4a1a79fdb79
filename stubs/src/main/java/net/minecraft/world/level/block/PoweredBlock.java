// Stand-in for Minecraft: a block that always gives redstone power 15 (block of redstone).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class PoweredBlock extends Block {
    public static final MapCodec<PoweredBlock> CODEC = simpleCodec(PoweredBlock::new);
    public PoweredBlock(Properties p) { super(p); }
    @Override protected MapCodec<PoweredBlock> codec() { return CODEC; }
    @Override protected boolean isSignalSource(BlockState s) { return true; }
    @Override protected int getSignal(BlockState s, BlockGetter l, BlockPos p, Direction d) { return 15; }
}
