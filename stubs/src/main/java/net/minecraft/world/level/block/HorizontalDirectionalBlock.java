// Stand-in for Minecraft: a block facing one of the four horizontal directions.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.state.properties.*;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    protected HorizontalDirectionalBlock(Properties p) { super(p); }
    @Override protected abstract MapCodec<? extends HorizontalDirectionalBlock> codec();
}
