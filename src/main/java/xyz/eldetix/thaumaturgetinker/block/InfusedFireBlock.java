/*
 * Implements a fire block that turns neighbouring blocks into other blocks according to its
 * InfusedFireKind, and that lives only while some neighbour can still be transformed.
 * transformation picks the result: OrderFireResolver for ORDER, a downgrade of other infused fires
 * to plain fire for ENTROPY, and the fixed tables otherwise. adjacentTarget, flammability,
 * visualState and convertOrPlace all build on transformation. onPlace schedules the first tick,
 * and each tick reschedules itself, removes the fire when it is wet or has no target, ages it, and
 * spreads it. Burning entities inside the fire are tagged through InfusedFireAttachment.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.Vec3;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.TinkererConfig;

public final class InfusedFireBlock extends FireBlock {
    final InfusedFireKind kind;

    public InfusedFireBlock(InfusedFireKind kind) {
        super(ThaumicTinkererModern.blockProps(
                "fire_" + kind.name().toLowerCase(Locale.ROOT),
                BlockBehaviour.Properties.ofFullCopy(Blocks.FIRE).noLootTable()));
        this.kind = kind;
    }

    @Override
    public MapCodec<FireBlock> codec() {
        // The codec ignores the decoded properties and builds a fresh block of the same kind.
        return simpleCodec(i -> new InfusedFireBlock(kind));
    }

    int delay() {
        // ENTROPY fire ticks almost every game tick, while every other kind waits 200 ticks plus a
        // small random extra.
        return kind == InfusedFireKind.ENTROPY ? 1 : 200;
    }

    // The state the block at pos turns into under this fire, or null if it is not affected.
    BlockState transformation(ServerLevel level, BlockPos pos) {
        // Unloaded or out-of-height positions count as unaffected, so checking neighbours never
        // reaches into unloaded chunks.
        if (!loaded(level, pos)) return null;
        BlockState state = level.getBlockState(pos);
        if (kind == InfusedFireKind.ORDER) return OrderFireResolver.result(level, pos);
        if (kind == InfusedFireKind.ENTROPY) {
            // ENTROPY only affects other infused fires, turning them into plain vanilla fire and
            // leaving everything else alone.
            return state.getBlock() instanceof InfusedFireBlock fire && fire.kind != InfusedFireKind.ENTROPY
                    ? Blocks.FIRE.defaultBlockState() : null;
        }
        return InfusedFireTransformations.fixed(kind, state, TinkererConfig.cakeEnabled());
    }

    private static boolean loaded(LevelReader level, BlockPos pos) {
        // A live Level is asked whether the position is loaded; any other reader counts as loaded
        // when it can return the chunk for that column.
        return !level.isOutsideBuildHeight(pos) && (level instanceof Level live
                ? live.isLoaded(pos)
                : level.getChunkForCollisions(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ())) != null);
    }

    boolean adjacentTarget(ServerLevel level, BlockPos pos) {
        for (Direction direction : Direction.values()) if (transformation(level, pos.relative(direction)) != null) return true;
        return false;
    }

    /**
     * Rain directly on the fire or on any of its four horizontal neighbours makes it wet; vertical
     * neighbours are not checked.
     */
    private boolean wet(ServerLevel level, BlockPos pos) {
        if (loaded(level, pos) && level.isRainingAt(pos)) return true;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (loaded(level, pos.relative(direction)) && level.isRainingAt(pos.relative(direction))) return true;
        }
        return false;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Vanilla support rules are replaced here, and only stacking on another fire is refused;
        // whether the fire is supported is decided in updateShape through supported.
        return !(level.getBlockState(pos.below()).getBlock() instanceof BaseFireBlock);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        super.entityInside(state, level, pos, entity);
        if (level.isClientSide()) return;
        // super runs first so that vanilla fire can ignite the entity, and only entities that are
        // then burning and not fire-immune get tagged.
        if (entity.getRemainingFireTicks() <= 0 || entity.fireImmune()) return;
        InfusedFireAttachment.set(entity, kind);
    }

    /**
     * The fire is held either by a sturdy top face below it or, on the server only, by a
     * transformable neighbour.
     */
    private boolean supported(LevelReader level, BlockPos pos) {
        if (loaded(level, pos.below()) && level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)) return true;
        return level instanceof ServerLevel server && adjacentTarget(server, pos);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Returning null refuses placement into an existing fire or on top of one.
        if (level.getBlockState(pos).getBlock() instanceof BaseFireBlock) return null;
        if (level.getBlockState(pos.below()).getBlock() instanceof BaseFireBlock) return null;
        return visualState(level, pos, 0);
    }

    /**
     * Builds the connection flags that choose the fire's model. When the block below is unloaded
     * or sturdy, the flags are left at their defaults. Otherwise, each face other than DOWN is
     * marked when its neighbour would burn: on a ServerLevel that means the neighbour is
     * transformable, and elsewhere it means vanilla flammability is above 0. Unloaded neighbours
     * keep their default flag.
     */
    private BlockState visualState(BlockGetter level, BlockPos pos, int age) {
        BlockState state = defaultBlockState().setValue(AGE, age);
        if (level instanceof LevelReader reader && !loaded(reader, pos.below())) return state;
        if (level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)) return state;
        for (Direction direction : Direction.values()) {
            if (direction == Direction.DOWN) continue;
            BlockPos neighbor = pos.relative(direction);
            if (level instanceof LevelReader reader && !loaded(reader, neighbor)) continue;
            BlockState neighborState = level.getBlockState(neighbor);
            boolean burnable = level instanceof ServerLevel server
                    ? transformation(server, neighbor) != null
                    : neighborState.getFlammability(level, neighbor, direction) > 0;
            state = state.setValue(switch (direction) {
                case NORTH -> NORTH;
                case SOUTH -> SOUTH;
                case WEST -> WEST;
                case EAST -> EAST;
                // DOWN is skipped above, so only UP can reach this branch.
                default -> UP;
            }, burnable);
        }
        return state;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (!(level instanceof ServerLevel server)) return state;
        // On the server, an unsupported fire becomes air on any neighbour change; on other
        // accessors the state is returned unchanged.
        return supported(server, pos) ? visualState(server, pos, state.getValue(AGE)) : Blocks.AIR.defaultBlockState();
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) {
        // The tick is scheduled only when the block is newly this fire, not when an age change
        // rewrites it. The first delay gets 0 to 9 extra ticks.
        if (!old.is(this) && !level.isClientSide()) level.scheduleTick(pos, this, delay() + level.getRandom().nextInt(10));
    }

    private int decay(ServerLevel level, BlockPos pos) {
        // Every kind except ORDER returns 1, so random.nextInt(1) == 0 always holds and a
        // transformation always happens.
        return kind == InfusedFireKind.ORDER ? OrderFireResolver.decayChance(level, pos) : 1;
    }

    /**
     * A transformable target takes its result when the decay roll succeeds. Otherwise the target
     * gets this fire with the given age, or the plain default state of source, which is air when
     * catchFire passes Blocks.AIR.
     */
    void convertOrPlace(ServerLevel level, BlockPos target, int age, Block source, RandomSource random) {
        if (!loaded(level, target)) return;
        BlockState result = transformation(level, target);
        if (result != null && random.nextInt(decay(level, target)) == 0) level.setBlock(target, result, Block.UPDATE_ALL);
        else level.setBlock(target, source == this ? visualState(level, target, age) : source.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Transformable blocks burn at 100, and blocks that are already a product of this fire burn at
     * 0, so the fire does not keep spreading into its own results.
     */
    private int flammability(ServerLevel level, BlockPos pos, Direction face) {
        if (!loaded(level, pos)) return 0;
        if (transformation(level, pos) != null) return 100;
        BlockState state = level.getBlockState(pos);
        if (isResult(level, state)) return 0;
        return state.getFlammability(level, pos, face);
    }

    private boolean isResult(ServerLevel level, BlockState state) {
        if (kind == InfusedFireKind.ORDER) return OrderFireResolver.isResult(level, state);
        if (kind == InfusedFireKind.ENTROPY) return state.is(Blocks.FIRE);
        return InfusedFireTransformations.isResult(kind, state, TinkererConfig.cakeEnabled());
    }

    /**
     * Ignition succeeds when random.nextInt(threshold) is below the flammability. A target at 100
     * catches with odds of 1 in 3 at threshold 300, or 2 in 5 at 250. After that, a fresh fire
     * replaces the target with probability 5/(age+10), which is one half at age 0, but only
     * without rain; otherwise convertOrPlace is given air. In both cases a transformable target
     * may still turn into its result.
     */
    private void catchFire(ServerLevel level, BlockPos pos, int threshold, int age, Direction face, RandomSource random) {
        if (random.nextInt(threshold) >= flammability(level, pos, face)) return;
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.TNT)) state.onCaughtFire(level, pos, face, null);
        if (random.nextInt(age + 10) < 5 && !level.isRainingAt(pos)) {
            // random.nextInt(5)/4 is 1 only for a roll of 4, so the new fire is one step older
            // than this one in one case out of 5.
            convertOrPlace(level, pos, Math.min(15, age + random.nextInt(5) / 4), this, random);
        } else {
            convertOrPlace(level, pos, 0, Blocks.AIR, random);
        }
    }

    /**
     * When the block below is sturdy or flammable, three points are produced in the upper half of
     * the cell. Otherwise each flammable neighbour, judged by vanilla fire's canCatchFire, gets
     * two points within 0.1 of the face it shares with this block. Points go to output, which lets
     * callers choose what to spawn.
     */
    public static void emitSmoke(Level level, BlockPos pos, RandomSource random, Consumer<Vec3> output) {
        BlockPos below = pos.below();
        FireBlock vanilla = (FireBlock) Blocks.FIRE;
        if (level.isLoaded(below)
                && (level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)
                        || vanilla.canCatchFire(level, below, Direction.UP))) {
            for (int i = 0; i < 3; ++i) {
                output.accept(new Vec3(pos.getX() + random.nextFloat(),
                        pos.getY() + random.nextFloat() * 0.5F + 0.5F,
                        pos.getZ() + random.nextFloat()));
            }
            return;
        }
        for (Direction direction : new Direction[] {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.UP}) {
            BlockPos neighbor = pos.relative(direction);
            if (level.isLoaded(neighbor) && vanilla.canCatchFire(level, neighbor, direction.getOpposite())) {
                for (int i = 0; i < 2; ++i) {
                    float x = random.nextFloat(), y = random.nextFloat(), z = random.nextFloat();
                    double tx = pos.getX() + x, ty = pos.getY() + y, tz = pos.getZ() + z;
                    switch (direction) {
                        case NORTH -> tz = pos.getZ() + z * 0.1F;
                        case SOUTH -> tz = pos.getZ() + 1 - z * 0.1F;
                        case WEST -> tx = pos.getX() + x * 0.1F;
                        case EAST -> tx = pos.getX() + 1 - x * 0.1F;
                        case UP -> ty = pos.getY() + 1 - y * 0.1F;
                        default -> {}
                    }
                    output.accept(new Vec3(tx, ty, tz));
                }
            }
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (random.nextInt(24) == 0) {
            level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                    SoundEvents.FIRE_AMBIENT, SoundSource.BLOCKS, 1 + random.nextFloat(),
                    random.nextFloat() * 0.7F + 0.3F, false);
        }
        emitSmoke(level, pos, random, target -> level.addParticle(ParticleTypes.LARGE_SMOKE, target.x, target.y, target.z, 0, 0, 0));
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // While the rule or the option is off the fire only waits, so it resumes once it is back on.
        if (!level.getGameRules().getBoolean(GameRules.RULE_DOFIRETICK) || !TinkererConfig.fireEnabled()) {
            level.scheduleTick(pos, this, delay() + random.nextInt(3));
            return;
        }
        // Rain ends the fire at once, and so does losing its last transformable neighbour.
        if (wet(level, pos) || !adjacentTarget(level, pos)) {
            level.removeBlock(pos, false);
            return;
        }
        // With odds of 1 in 20 per tick, every transformable neighbour is converted directly. The
        // else pairs with the inner if, so a neighbour whose decay roll fails is removed, and
        // non-transformable neighbours are untouched.
        if (random.nextInt(20) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos target = pos.relative(direction);
                BlockState result = transformation(level, target);
                if (result != null) if (random.nextInt(decay(level, target)) == 0) level.setBlock(target, result, Block.UPDATE_ALL);
                else level.removeBlock(target, false);
            }
        }
        // The state is read again because the neighbour changes above can trigger updateShape,
        // which may already have turned this position into air.
        int age = level.getBlockState(pos).is(this) ? level.getBlockState(pos).getValue(AGE) : 0;
        // random.nextInt(3)/2 adds 1 only on a roll of 2, so the age rises once in 3 ticks on
        // average, up to 15.
        if (age < 15 && level.getBlockState(pos).is(this)) level.setBlock(pos, visualState(level, pos, age + random.nextInt(3) / 2), Block.UPDATE_INVISIBLE);
        level.scheduleTick(pos, this, delay() + random.nextInt(3));
        boolean humid = wet(level, pos);
        // A humid fire uses the lower threshold 250, which makes ignition more likely than at 300.
        for (Direction direction : Direction.values()) catchFire(level, pos.relative(direction), humid ? 250 : 300, age, direction, random);
        // Scans a 3x3 area from one below to two above, skipping the fire itself, for empty loaded
        // cells next to something transformable.
        for (int x = -1; x <= 1; ++x) for (int z = -1; z <= 1; ++z) for (int y = -1; y <= 2; ++y) {
            if (x == 0 && y == 0 && z == 0) continue;
            BlockPos burn = pos.offset(x, y, z);
            if (!loaded(level, burn) || !level.isEmptyBlock(burn) || !adjacentTarget(level, burn)) continue;
            // Integer division gives 170/30 = 5, so the chance is 75 at age 0, and 73 at age 15
            // (170/45 = 3). Halved when humid, it drops to 37 or 36. Because the test is <=, a
            // chance of 75 passes 76 rolls out of 100.
            int chance = 170 / (age + 30) + 70;
            if (humid) chance /= 2;
            if (chance > 0 && random.nextInt(100) <= chance && !wet(level, burn)) convertOrPlace(level, burn,
                    Math.min(15, age + random.nextInt(5) / 4), this, random);
        }
    }
}
