// Stand-in for Minecraft: block behaviour hooks with plain defaults, block properties, and the state base that forwards to the block.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected BlockBehaviour(Properties p) { properties = p; hasCollision = p.hasCollision; }
    protected abstract MapCodec<? extends Block> codec();
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return MapCodec.unit(() -> factory.apply(Properties.of())); }
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {}
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return hasCollision ? state.getShape(level, pos) : Shapes.empty(); }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean moved) {}
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) {}
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState now, boolean moved) { if (state.hasBlockEntity() && !state.is(now.getBlock())) level.removeBlockEntity(pos); }
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    protected boolean isSignalSource(BlockState state) { return false; }
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) { return 0; }
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) { return 0; }
    protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext ctx) { return state.canBeReplaced() && (ctx.getItemInHand().isEmpty() || !ctx.getItemInHand().is(state.getBlock().asItem())); }
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float hardness = state.getDestroySpeed(level, pos);
        return hardness == -1.0F ? 0.0F : player.getDestroySpeed(state) / hardness / (player.hasCorrectToolForDrops(state) ? 30 : 100);
    }
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) { return null; }
    protected FluidState getFluidState(BlockState state) { return FluidState.EMPTY; }
    public abstract Item asItem();
    public float getExplosionResistance() { return properties.explosionResistance; }

    public interface StatePredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos); }
    public interface StateArgumentPredicate<A> { boolean test(BlockState state, BlockGetter level, BlockPos pos, A arg); }

    public static class Properties implements Cloneable {
        public boolean hasCollision = true, isRandomlyTicking, requiresCorrectToolForDrops, replaceable, isAir, noLootTable, liquid, ignitedByLava;
        float destroyTime, explosionResistance;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        StatePredicate isRedstoneConductor = (s, l, p) -> s.isCollisionShapeFullBlock(l, p), isSuffocating = (s, l, p) -> s.blocksMotion() && s.isCollisionShapeFullBlock(l, p), isViewBlocking = isSuffocating;
        StateArgumentPredicate<EntityType<?>> isValidSpawn = (s, l, p, t) -> s.isFaceSturdy(l, p, Direction.UP) && s.getLightEmission() < 14;
        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(BlockBehaviour b) { try { return (Properties) b.properties.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
        public Properties strength(float destroy, float resist) { destroyTime = destroy; explosionResistance = Math.max(0, resist); return this; }
        public Properties strength(float v) { return strength(v, v); }
        public Properties instabreak() { return strength(0); }
        public Properties sound(SoundType s) { soundType = s; return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        /**
         * Does nothing here; Minecraft's version marks the block as not occluding, which changes
         * face culling and light blocking.
         */
        public Properties noOcclusion() { return this; }
        public Properties noLootTable() { noLootTable = true; return this; }
        public Properties randomTicks() { isRandomlyTicking = true; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties ignitedByLava() { ignitedByLava = true; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        public Properties isRedstoneConductor(StatePredicate p) { isRedstoneConductor = p; return this; }
        public Properties isSuffocating(StatePredicate p) { isSuffocating = p; return this; }
        public Properties isViewBlocking(StatePredicate p) { isViewBlocking = p; return this; }
        public Properties isValidSpawn(StateArgumentPredicate<EntityType<?>> p) { isValidSpawn = p; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        private int light = -1;
        protected BlockStateBase(Block owner, Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) { super(owner, values); }
        protected abstract BlockState asState();
        private Properties p() { return owner.properties; }
        public Block getBlock() { return owner; }
        public boolean is(Block b) { return owner == b; }
        public boolean is(TagKey<Block> tag) { return owner.builtInRegistryHolder().is(tag); }
        public boolean isAir() { return p().isAir; }
        public boolean canBeReplaced() { return p().replaceable; }
        public boolean canBeReplaced(BlockPlaceContext ctx) { return owner.canBeReplaced(asState(), ctx); }
        public boolean requiresCorrectToolForDrops() { return p().requiresCorrectToolForDrops; }
        public float getDestroySpeed(BlockGetter level, BlockPos pos) { return p().destroyTime; }
        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
        public RenderShape getRenderShape() { return owner.getRenderShape(asState()); }
        /**
         * Here any colliding non-liquid block blocks motion; Minecraft bases this on the block
         * counting as solid, computed from its shape, and excepts cobwebs and bamboo saplings.
         */
        public boolean blocksMotion() { return owner.hasCollision && !p().liquid; }
        public boolean isSolid() { return blocksMotion() && !isAir(); }
        public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) { return p().soundType; }
        public int getLightEmission() { if (light < 0) light = p().lightEmission.applyAsInt(asState()); return light; }
        public FluidState getFluidState() { return owner.getFluidState(asState()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.getShape(asState(), level, pos, ctx); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.getCollisionShape(asState(), level, pos, ctx); }
        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return Block.isShapeFullBlock(getCollisionShape(level, pos)); }
        /**
         * Ignores the face and needs a full-block collision shape; Minecraft checks just that
         * face's support shape, so the top face of an upper slab is sturdy there but not here.
         */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction dir) { return isCollisionShapeFullBlock(level, pos); }
        public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) { return p().isRedstoneConductor.test(asState(), level, pos); }
        public boolean isSuffocating(BlockGetter level, BlockPos pos) { return p().isSuffocating.test(asState(), level, pos); }
        public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) { return p().isValidSpawn.test(asState(), level, pos, type); }
        public boolean isSignalSource() { return owner.isSignalSource(asState()); }
        public int getSignal(BlockGetter level, BlockPos pos, Direction dir) { return owner.getSignal(asState(), level, pos, dir); }
        public int getDirectSignal(BlockGetter level, BlockPos pos, Direction dir) { return owner.getDirectSignal(asState(), level, pos, dir); }
        public boolean hasAnalogOutputSignal() { return owner.hasAnalogOutputSignal(asState()); }
        public int getAnalogOutputSignal(Level level, BlockPos pos) { return owner.getAnalogOutputSignal(asState(), level, pos); }
        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) { return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit); }
        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit); }
        public void attack(Level level, BlockPos pos, Player player) { owner.attack(asState(), level, pos, player); }
        public void entityInside(Level level, BlockPos pos, Entity entity) { owner.entityInside(asState(), level, pos, entity); }
        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(asState(), level, pos, random); }
        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(asState(), level, pos, random); }
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }
        public void onPlace(Level level, BlockPos pos, BlockState old, boolean moved) { owner.onPlace(asState(), level, pos, old, moved); }
        public void onRemove(Level level, BlockPos pos, BlockState now, boolean moved) { owner.onRemove(asState(), level, pos, now, moved); }
        public void handleNeighborChanged(Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) { owner.neighborChanged(asState(), level, pos, neighbor, neighborPos, moved); }
        public BlockState updateShape(Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return owner.updateShape(asState(), dir, neighbor, level, pos, neighborPos); }
        public final void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags) { updateNeighbourShapes(level, pos, flags, 512); }
        /**
         * Visits neighbours in Direction.values() order: down, up, north, south, west, east.
         * Minecraft updates west, east, north, south, down, up, which can change results when
         * updates chain.
         */
        public void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags, int recursion) {
            for (Direction d : Direction.values()) { BlockPos n = pos.relative(d); BlockState ns = level.getBlockState(n); Block.updateOrDestroy(ns, ns.updateShape(d.getOpposite(), asState(), level, n, pos), level, n, flags, recursion); }
        }
        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); }
        public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) { return owner.getDestroyProgress(asState(), player, level, pos); }
        public MenuProvider getMenuProvider(Level level, BlockPos pos) { return owner.getMenuProvider(asState(), level, pos); }
        public int getFlammability(BlockGetter level, BlockPos pos, Direction face) { return owner.getFlammability(asState(), level, pos, face); }
        public boolean isFlammable(BlockGetter level, BlockPos pos, Direction face) { return getFlammability(level, pos, face) > 0; }
        public int getFireSpreadSpeed(BlockGetter level, BlockPos pos, Direction face) { return owner.getFireSpreadSpeed(asState(), level, pos, face); }
        public void onCaughtFire(Level level, BlockPos pos, Direction face, LivingEntity igniter) { owner.onCaughtFire(asState(), level, pos, face, igniter); }
        public boolean canHarvestBlock(BlockGetter level, BlockPos pos, Player player) { return !requiresCorrectToolForDrops() || player.hasCorrectToolForDrops(asState()); }
        public boolean canEntityDestroy(BlockGetter level, BlockPos pos, Entity entity) { return owner.canEntityDestroy(asState(), level, pos, entity); }
        public boolean onDestroyedByPlayer(Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) { return owner.onDestroyedByPlayer(asState(), level, pos, player, willHarvest, fluid); }
    }
}
