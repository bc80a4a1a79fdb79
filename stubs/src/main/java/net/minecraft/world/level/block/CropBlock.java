// Stand-in for Minecraft: a crop on farmland that grows by age on random ticks in light, faster on moist farmland.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class CropBlock extends BushBlock {
    public static final MapCodec<CropBlock> CODEC = simpleCodec(CropBlock::new);
    public static final int MAX_AGE = 7;
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;
    public CropBlock(Properties p) { super(p); registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0)); }
    @Override protected MapCodec<? extends CropBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(AGE); }
    @Override protected VoxelShape getShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.box(0, 0, 0, 1, (getAge(s) + 1) * 2 / 16.0, 1); }
    @Override protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.getBlock() instanceof FarmBlock; }
    protected IntegerProperty getAgeProperty() { return AGE; }
    public int getMaxAge() { return MAX_AGE; }
    public int getAge(BlockState s) { return s.getValue(getAgeProperty()); }
    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(getAgeProperty(), age); }
    public final boolean isMaxAge(BlockState s) { return getAge(s) >= getMaxAge(); }
    @Override protected boolean isRandomlyTicking(BlockState s) { return !isMaxAge(s); }
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return !isMaxAge(state); }
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.getRawBrightness(pos, 0) < 9 || isMaxAge(state)) return;
        float speed = getGrowthSpeed(state, level, pos);
        if (random.nextInt((int) (25.0F / speed) + 1) == 0) level.setBlock(pos, getStateForAge(getAge(state) + 1), Block.UPDATE_CLIENTS);
    }
    /**
     * Never halves the speed for matching crops nearby, unlike Minecraft, which halves it when the
     * same crop grows diagonally or along both axes.
     */
    protected static float getGrowthSpeed(BlockState state, BlockGetter level, BlockPos pos) {
        float speed = 1.0F;
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            BlockState soil = level.getBlockState(pos.offset(dx, -1, dz));
            if (!(soil.getBlock() instanceof FarmBlock)) continue;
            float v = soil.getValue(FarmBlock.MOISTURE) > 0 ? 3.0F : 1.0F;
            speed += dx == 0 && dz == 0 ? v : v / 4.0F;
        }
        return speed;
    }
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return (level.getRawBrightness(pos, 0) >= 8 || level.canSeeSky(pos)) && super.canSurvive(state, level, pos); }
}
