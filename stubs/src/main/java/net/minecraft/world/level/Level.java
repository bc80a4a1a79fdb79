// Stand-in for Minecraft: a level: block states over the generator's base terrain, block entities, entities, redstone, light, weather; sounds and particles recorded.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;

public abstract class Level extends AttachmentHolder implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    private static ResourceKey<Level> key(String id) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(id)); }
    public record Emitted(String kind, Object type, double x, double y, double z) {}
    public static final class Storage {
        public final Map<Long, BlockState> blocks = new HashMap<>();
        public final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final List<Entity> entities = new ArrayList<>();
        public final Set<Long> emitters = new HashSet<>(), randomTickers = new LinkedHashSet<>(), madeChunks = new HashSet<>();
        public final Map<Long, Integer> columnTop = new HashMap<>();
        public final List<Emitted> emitted = new ArrayList<>();
        public final ChunkGenerator generator; public ServerLevel owner; public boolean generating, raining; public long gameTime, dayTime;
        Storage(ChunkGenerator generator) { this.generator = generator; }
    }
    private final ResourceKey<Level> dimension; private final DimensionType dimensionType;
    public final boolean isClientSide;
    public boolean captureBlockSnapshots, restoringBlockSnapshots;
    public ArrayList<BlockSnapshot> capturedBlockSnapshots = new ArrayList<>();
    protected final Storage storage;
    public final RandomSource random = RandomSource.create();
    public final List<Emitted> emitted;
    private final Map<BlockEntity, Object[]> tickers = new IdentityHashMap<>();

    protected Level(ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator, boolean clientSide) {
        this.dimension = dimension; dimensionType = type; isClientSide = clientSide; storage = new Storage(generator); emitted = storage.emitted;
    }
    /**
     * This client view shares the server view's storage, so both sides see the same block, entity
     * and recorded-output objects; a Minecraft client level holds its own copy.
     */
    protected Level(Level shared) { dimension = shared.dimension; dimensionType = shared.dimensionType; isClientSide = true; storage = shared.storage; emitted = storage.emitted; }
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public DimensionType dimensionType() { return dimensionType; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RegistryAccess registryAccess() { return RegistryAccess.host(); }
    public <T> HolderLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> key) { return registryAccess().lookupOrThrow(key); }
    @Override public RandomSource getRandom() { return random; }
    @Override public long getSeed() { return MinecraftServer.SEED; }
    @Override public MinecraftServer getServer() { return MinecraftServer.current(); }
    public GameRules getGameRules() { return MinecraftServer.current().getGameRules(); }
    public RecipeManager getRecipeManager() { return MinecraftServer.current().getRecipeManager(); }
    public long getGameTime() { return storage.gameTime; }
    public long getDayTime() { return storage.dayTime; }
    public net.minecraft.world.flag.FeatureFlagSet enabledFeatures() { return net.minecraft.world.flag.FeatureFlagSet.ALL; }

    private static long column(int x, int z) { return ChunkPos.asLong(x, z); }
    public boolean isInWorldBounds(BlockPos pos) { return !isOutsideBuildHeight(pos) && Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000; }
    /**
     * Any position inside the world bounds counts as loaded; Minecraft also needs its chunk to be
     * loaded.
     */
    public boolean isLoaded(BlockPos pos) { return isInWorldBounds(pos); }
    protected void ensureChunk(int cx, int cz) {
        if (storage.owner == null || storage.generating || !storage.madeChunks.add(ChunkPos.asLong(cx, cz))) return;
        storage.generating = true;
        try { storage.generator.applyBiomeDecoration(storage.owner, new LevelChunk(storage.owner, new ChunkPos(cx, cz)), new StructureManager()); }
        finally { storage.generating = false; }
    }
    public BlockState getBlockStateRaw(BlockPos pos) {
        // Outside build height this gives plain air, where Minecraft gives void air.
        if (isOutsideBuildHeight(pos)) return Blocks.AIR.defaultBlockState();
        BlockState s = storage.blocks.get(pos.asLong());
        return s != null ? s : storage.generator.getBaseState(pos.getX(), pos.getY(), pos.getZ(), this);
    }
    public void setBlockStateRaw(BlockPos pos, BlockState state) {
        long k = pos.asLong(); storage.blocks.put(k, state);
        if (state.getLightEmission() > 0) storage.emitters.add(k); else storage.emitters.remove(k);
        if (state.isRandomlyTicking()) storage.randomTickers.add(k); else storage.randomTickers.remove(k);
        if (!state.isAir()) storage.columnTop.merge(column(pos.getX(), pos.getZ()), pos.getY(), Math::max);
    }
    @Override public BlockState getBlockState(BlockPos pos) { if (!isOutsideBuildHeight(pos)) ensureChunk(pos.getX() >> 4, pos.getZ() >> 4); return getBlockStateRaw(pos); }
    /**
     * A new LevelChunk wrapper is made on every call, where Minecraft returns its one loaded chunk
     * object.
     */
    @Override public LevelChunk getChunk(int x, int z) { ensureChunk(x, z); return new LevelChunk(this, new ChunkPos(x, z)); }
    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursion) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        if (storage.generating) { setBlockStateRaw(pos, state); return true; }
        ensureChunk(pos.getX() >> 4, pos.getZ() >> 4);
        BlockState old = getBlockStateRaw(pos);
        if (old == state) return false;
        boolean capturing = captureBlockSnapshots && !isClientSide, moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (capturing) capturedBlockSnapshots.add(BlockSnapshot.create(dimension, this, pos, flags));
        setBlockStateRaw(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, moved);
        else if (!old.is(state.getBlock()) && old.hasBlockEntity()) removeBlockEntity(pos);
        // Once onRemove has changed the state here, this returns true with no onPlace or updates;
        // Minecraft returns false when the block there is no longer the new block.
        if (getBlockStateRaw(pos) != state) return true;
        if (state.hasBlockEntity()) {
            BlockEntity be = storage.blockEntities.get(pos.asLong());
            if (be == null || !be.getType().isValid(state)) {
                BlockEntity made = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (made != null) setBlockEntity(made);
            } else be.setBlockState(state);
        }
        if (capturing) return true;
        if (!isClientSide) state.onPlace(this, pos, old, moved);
        markAndNotifyBlock(pos, null, old, state, flags, recursion);
        return true;
    }
    public void markAndNotifyBlock(BlockPos pos, LevelChunk chunk, BlockState old, BlockState now, int flags, int recursion) {
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, now, flags);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) { updateNeighborsAt(pos, old.getBlock()); if (!isClientSide && now.hasAnalogOutputSignal()) updateNeighbourForOutputSignal(pos, now.getBlock()); }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursion > 0) now.updateNeighbourShapes(this, pos, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS), recursion - 1);
    }
    @Override public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0)); }
    @Override public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursion) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        addDestroyBlockEffect(pos, state);
        if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY);
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL, recursion);
    }
    public void addDestroyBlockEffect(BlockPos pos, BlockState state) { emitted.add(new Emitted("event", "destroy:" + state, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5)); }
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) { emitted.add(new Emitted("block_update", now, pos.getX(), pos.getY(), pos.getZ())); }
    /**
     * Neighbours are notified at once and recursively in Direction.values() order; Minecraft
     * queues them through its neighbour updater in the order west, east, down, up, north, south.
     */
    public void updateNeighborsAt(BlockPos pos, Block block) {
        if (NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(this, pos, getBlockState(pos), EnumSet.allOf(Direction.class), false)).isCanceled()) return;
        for (Direction d : Direction.values()) neighborChanged(pos.relative(d), block, pos);
    }
    public void neighborChanged(BlockPos pos, Block block, BlockPos from) { if (!isClientSide) getBlockState(pos).handleNeighborChanged(this, pos, block, from, false); }
    /**
     * Every horizontal neighbour, and the block past a conductor, is notified; Minecraft notifies
     * only comparators and other blocks that take weak changes there.
     */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        for (Direction d : Direction.Plane.HORIZONTAL) { BlockPos n = pos.relative(d); neighborChanged(n, block, pos); if (getBlockState(n).isRedstoneConductor(this, n)) neighborChanged(n.relative(d), block, pos); }
    }
    /**
     * Always true; Minecraft's server level refuses spawn-protected positions and those outside
     * the world border.
     */
    public boolean mayInteract(Player player, BlockPos pos) { return true; }
    /**
     * Empty: nothing is scheduled, unlike Minecraft, which ticks the block after the delay.
     */
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) {}

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return storage.blockEntities.get(pos.asLong()); }
    public void setBlockEntity(BlockEntity be) {
        if (!getBlockState(be.getBlockPos()).hasBlockEntity()) return;
        be.setLevel(this); be.clearRemoved();
        BlockEntity old = storage.blockEntities.put(be.getBlockPos().asLong(), be);
        if (old != null && old != be) old.setRemoved();
        be.onLoad();
    }
    public void removeBlockEntity(BlockPos pos) { BlockEntity be = storage.blockEntities.remove(pos.asLong()); if (be != null) be.setRemoved(); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : List.copyOf(storage.blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            Object[] t = tickers.get(be);
            if (t == null || t[0] != state) tickers.put(be, t = new Object[] {state, state.getBlock() instanceof EntityBlock eb ? eb.getTicker(this, state, (BlockEntityType) be.getType()) : null});
            if (t[1] != null) ((BlockEntityTicker) t[1]).tick(this, be.getBlockPos(), state, be);
        }
        tickers.keySet().removeIf(BlockEntity::isRemoved);
    }
    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, C ctx) { return cap.getCapability(this, pos, null, null, ctx); }
    public void invalidateCapabilities(BlockPos pos) {}

    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        ensureChunk(x >> 4, z >> 4);
        int top = Math.max(storage.columnTop.getOrDefault(column(x, z), getMinBuildHeight()), storage.generator.getBaseHeight(x, z, this));
        for (int y = Math.min(top, getMaxBuildHeight() - 1); y >= getMinBuildHeight(); y--) if (type.isOpaque().test(getBlockStateRaw(new BlockPos(x, y, z)))) return y + 1;
        return getMinBuildHeight();
    }
    /**
     * Sky counts 15 wherever canSeeSky holds, with no darkening by time or weather, and each
     * emitter reaches by Manhattan distance through any blocks; Minecraft's light engine stops
     * light at opaque blocks.
     */
    @Override public int getMaxLocalRawBrightness(BlockPos pos) {
        int light = canSeeSky(pos) ? 15 : 0;
        for (long e : storage.emitters) {
            BlockPos p = BlockPos.of(e);
            light = Math.max(light, getBlockStateRaw(p).getLightEmission() - p.distManhattan(pos));
        }
        return light;
    }
    public boolean isRaining() { return storage.raining; }
    /**
     * Minecraft also needs no blocking block above pos and a biome that rains rather than snows
     * there.
     */
    public boolean isRainingAt(BlockPos pos) { return isRaining() && canSeeSky(pos); }

    public List<Entity> entityList() { return storage.entities; }
    /**
     * Always true and posts no join event; Minecraft's server level returns false for a removed
     * entity or a duplicate UUID.
     */
    public boolean addFreshEntity(Entity entity) { if (!storage.entities.contains(entity)) storage.entities.add(entity); return true; }
    public Entity getEntity(int id) { for (Entity e : storage.entities) if (e.getId() == id) return e; return null; }
    public Iterable<Entity> getAllEntities() { return List.copyOf(storage.entities); }
    public List<? extends Player> players() { List<Player> l = new ArrayList<>(); for (Entity e : storage.entities) if (e instanceof Player p && !p.isRemoved()) l.add(p); return l; }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) { return getEntitiesOfClass(Entity.class, box, e -> e != except && (filter == null || filter.test(e))); }
    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> !e.isSpectator()); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(storage.entities)) if (cls.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && (filter == null || filter.test(cls.cast(e)))) out.add(cls.cast(e));
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) { return getEntitiesOfClass(cls, box, e -> !e.isSpectator()); }

    @Override public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch); }
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { emitted.add(new Emitted("sound", sound, x, y, z)); }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) { emitted.add(new Emitted("sound", sound, x, y, z)); }
    @Override public void addParticle(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) { emitted.add(new Emitted("particle", p, x, y, z)); }
    @Override public void gameEvent(Entity entity, Holder<net.minecraft.world.level.gameevent.GameEvent> event, BlockPos pos) { emitted.add(new Emitted("event", event.value(), pos.getX(), pos.getY(), pos.getZ())); }
    @Override public String toString() { return (isClientSide ? "ClientLevel[" : "ServerLevel[") + dimension.location() + "]"; }
}
