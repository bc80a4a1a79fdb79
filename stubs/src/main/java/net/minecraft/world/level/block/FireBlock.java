// Stand-in for Minecraft: fire: ages, spreads to and burns flammable neighbours (by its flammability table), goes out in rain.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class FireBlock extends BaseFireBlock {
    public static final MapCodec<FireBlock> CODEC = simpleCodec(FireBlock::new);
    public static final IntegerProperty AGE = BlockStateProperties.AGE_15;
    public static final BooleanProperty NORTH = BlockStateProperties.NORTH, EAST = BlockStateProperties.EAST, SOUTH = BlockStateProperties.SOUTH, WEST = BlockStateProperties.WEST, UP = BlockStateProperties.UP;
    private final Map<Block, Integer> igniteOdds = new HashMap<>(), burnOdds = new HashMap<>();
    public FireBlock(Properties p) {
        super(p, 1.0F);
        registerDefaultState(stateDefinition.any().setValue(AGE, 0).setValue(NORTH, false).setValue(EAST, false).setValue(SOUTH, false).setValue(WEST, false).setValue(UP, false));
    }
    @Override public MapCodec<FireBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(AGE, NORTH, EAST, SOUTH, WEST, UP); }
    public void setFlammable(Block block, int ignite, int burn) { igniteOdds.put(block, ignite); burnOdds.put(block, burn); }
    public int getBurnOdds(BlockState state) { return state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED) ? 0 : burnOdds.getOrDefault(state.getBlock(), 0); }
    public int getIgniteOdds(BlockState state) { return state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED) ? 0 : igniteOdds.getOrDefault(state.getBlock(), 0); }
    public boolean canCatchFire(BlockGetter level, BlockPos pos, Direction face) { return level.getBlockState(pos).isFlammable(level, pos, face); }
    private static BooleanProperty side(Direction d) { return switch (d) { case NORTH -> NORTH; case EAST -> EAST; case SOUTH -> SOUTH; case WEST -> WEST; default -> UP; }; }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) { return getStateForPlacement(ctx.getLevel(), ctx.getClickedPos()); }
    protected BlockState getStateForPlacement(BlockGetter level, BlockPos pos) {
        BlockState s = defaultBlockState();
        if (sturdyBelow(level, pos) || canCatchFire(level, pos.below(), Direction.UP)) return s;
        for (Direction d : Direction.values()) if (d != Direction.DOWN) s = s.setValue(side(d), canCatchFire(level, pos.relative(d), d.getOpposite()));
        return s;
    }
    private boolean validSpot(BlockGetter level, BlockPos pos) { for (Direction d : Direction.values()) if (canCatchFire(level, pos.relative(d), d.getOpposite())) return true; return false; }
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return sturdyBelow(level, pos) || validSpot(level, pos); }
    @Override protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos npos) {
        return canSurvive(state, level, pos) ? getStateForPlacement(level, pos).setValue(AGE, state.getValue(AGE)) : Blocks.AIR.defaultBlockState();
    }
    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) {
        super.onPlace(state, level, pos, old, moved);
        if (!old.is(this)) level.scheduleTick(pos, this, 30 + level.getRandom().nextInt(10));
    }
    @Override protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.scheduleTick(pos, this, 30 + random.nextInt(10));
        if (!level.getGameRules().getBoolean(GameRules.RULE_DOFIRETICK)) return;
        if (!state.canSurvive(level, pos)) { level.removeBlock(pos, false); return; }
        int age = state.getValue(AGE);
        // Tests rain only at the fire's own position, unlike Minecraft, which also tests the four
        // horizontal neighbours.
        if (level.isRaining() && level.isRainingAt(pos) && random.nextFloat() < 0.2F + age * 0.03F) { level.removeBlock(pos, false); return; }
        int next = Math.min(15, age + random.nextInt(3) / 2);
        if (next != age) level.setBlock(pos, state.setValue(AGE, next), Block.UPDATE_INVISIBLE);
        // No infiniburn check: fire on netherrack goes out here once its age passes 3, unlike
        // Minecraft, where it burns forever.
        if (!validSpot(level, pos)) {
            if (!sturdyBelow(level, pos) || age > 3) level.removeBlock(pos, false);
            return;
        }
        if (age == 15 && random.nextInt(4) == 0 && !canCatchFire(level, pos.below(), Direction.UP)) { level.removeBlock(pos, false); return; }
        // Bounds stay 250 and 300 in every biome, unlike Minecraft, which lowers them by 50 in
        // humid biomes.
        for (Direction d : Direction.values()) burn(level, pos.relative(d), d.getAxis() == Direction.Axis.Y ? 250 : 300, random, age, d.getOpposite());
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) for (int dy = -1; dy <= 4; dy++) {
            if (dx == 0 && dy == 0 && dz == 0) continue;
            BlockPos p = pos.offset(dx, dy, dz);
            if (!level.isEmptyBlock(p)) continue;
            int odds = 0; for (Direction d : Direction.values()) odds = Math.max(odds, level.getBlockState(p.relative(d)).getFireSpreadSpeed(level, p.relative(d), d.getOpposite()));
            // Leaves out Minecraft's difficulty bonus of 7 per difficulty level and its halving of
            // the chance in humid biomes.
            int chance = (odds + 40) / (age + 30);
            if (chance > 0 && random.nextInt(dy > 1 ? 100 + (dy - 1) * 100 : 100) <= chance && !level.isRainingAt(p))
                level.setBlock(p, getStateForPlacement(level, p).setValue(AGE, Math.min(15, age + random.nextInt(5) / 4)), Block.UPDATE_ALL);
        }
    }
    private void burn(Level level, BlockPos pos, int bound, RandomSource random, int age, Direction face) {
        BlockState s = level.getBlockState(pos);
        if (random.nextInt(bound) >= s.getFlammability(level, pos, face)) return;
        s.onCaughtFire(level, pos, face, null);
        if (random.nextInt(age + 10) < 5 && !level.isRainingAt(pos)) level.setBlock(pos, getStateForPlacement(level, pos).setValue(AGE, Math.min(15, age + random.nextInt(5) / 4)), Block.UPDATE_ALL);
        else if (!level.getBlockState(pos).isAir()) level.removeBlock(pos, false);
    }
}
