// Stand-in for Minecraft: farmland: moistened by water within four blocks or rain, dries out, turns to dirt when trampled or covered.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class FarmBlock extends Block {
    public static final MapCodec<FarmBlock> CODEC = simpleCodec(FarmBlock::new);
    public static final IntegerProperty MOISTURE = BlockStateProperties.MOISTURE;
    public static final int MAX_MOISTURE = 7;
    protected static final VoxelShape SHAPE = Shapes.box(0, 0, 0, 1, 15 / 16.0, 1);
    public FarmBlock(Properties p) { super(p); registerDefaultState(stateDefinition.any().setValue(MOISTURE, 0)); }
    @Override protected MapCodec<? extends FarmBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(MOISTURE); }
    @Override protected VoxelShape getShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return SHAPE; }
    /**
     * Any solid block above breaks it, unlike Minecraft, which also allows a fence gate or moving
     * piston there.
     */
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return !level.getBlockState(pos.above()).isSolid(); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) { return !defaultBlockState().canSurvive(ctx.getLevel(), ctx.getClickedPos()) ? Blocks.DIRT.defaultBlockState() : defaultBlockState(); }
    @Override protected BlockState updateShape(BlockState state, Direction d, BlockState n, LevelAccessor level, BlockPos pos, BlockPos npos) {
        if (d == Direction.UP && !state.canSurvive(level, pos)) level.scheduleTick(pos, this, 1);
        return state;
    }
    @Override protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { if (!state.canSurvive(level, pos)) turnToDirt(null, state, level, pos); }
    /**
     * Only a CropBlock above keeps dry farmland, unlike Minecraft, which checks a block tag that
     * also covers stems and other plants.
     */
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int m = state.getValue(MOISTURE);
        if (isNearWater(level, pos) || level.isRainingAt(pos.above())) { if (m < MAX_MOISTURE) level.setBlock(pos, state.setValue(MOISTURE, MAX_MOISTURE), Block.UPDATE_CLIENTS); }
        else if (m > 0) level.setBlock(pos, state.setValue(MOISTURE, m - 1), Block.UPDATE_CLIENTS);
        else if (!(level.getBlockState(pos.above()).getBlock() instanceof CropBlock)) turnToDirt(null, state, level, pos);
    }
    @Override public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fall) {
        if (!level.isClientSide() && level.random.nextFloat() < fall - 0.5F && entity instanceof LivingEntity
            && (entity instanceof Player || level.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)) && entity.getBbWidth() * entity.getBbWidth() * entity.getBbHeight() > 0.512F)
            turnToDirt(entity, state, level, pos);
        super.fallOn(level, state, pos, entity, fall);
    }
    /**
     * Ignores the entity and only sets dirt, unlike Minecraft, which also pushes entities up and
     * sends a game event.
     */
    public static void turnToDirt(Entity entity, BlockState state, Level level, BlockPos pos) { level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState()); }
    protected static boolean isNearWater(LevelReader level, BlockPos pos) {
        for (int dx = -4; dx <= 4; dx++) for (int dy = 0; dy <= 1; dy++) for (int dz = -4; dz <= 4; dz++)
            if (level.getFluidState(pos.offset(dx, dy, dz)).isSourceOrFlowingWater()) return true;
        return false;
    }
}
