// Stand-in for Minecraft: a block type with its states, placement, drops (vanilla by a table here, others by data/<ns>/loot_table/blocks) and the player-facing hooks.
package net.minecraft.world.level.block;

import com.google.gson.*;
import com.mojang.serialization.MapCodec;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_INVISIBLE = 4, UPDATE_KNOWN_SHAPE = 16, UPDATE_SUPPRESS_DROPS = 32, UPDATE_MOVE_BY_PISTON = 64, UPDATE_ALL = 3, UPDATE_ALL_IMMEDIATE = 11;
    public static final Map<Block, ResourceLocation> LOOT = new HashMap<>();
    private static final Map<ResourceLocation, JsonElement> TABLES = net.minecraft.resources.RegistryDataLoader.listJson("loot_table/blocks");
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(b);
        stateDefinition = b.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }
    @Override protected MapCodec<? extends Block> codec() { return CODEC; }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }
    public final BlockState defaultBlockState() { return defaultBlockState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    public BlockState getStateForPlacement(BlockPlaceContext ctx) { return defaultBlockState(); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { level.addDestroyBlockEffect(pos, state); return state; }
    /**
     * Minecraft also awards the mined-block statistic here; this stub only adds the exhaustion and
     * the drops.
     */
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity be, ItemStack tool) { player.causeFoodExhaustion(0.005F); dropResources(state, level, pos, be, player, tool); }
    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {}
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {}
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) { entity.causeFallDamage(fallDistance, 1.0F, entity.damageSources().fall()); }
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}
    public Holder<Block> builtInRegistryHolder() { return BuiltInRegistries.BLOCK.wrapAsHolder(this); }
    @Override public Item asItem() { return Item.byBlock(this); }
    /**
     * Slashes in the path are kept here, while Minecraft turns them into dots when it builds the
     * key.
     */
    public String getDescriptionId() { ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this); return "block." + id.getNamespace() + "." + id.getPath(); }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
    public static boolean isShapeFullBlock(VoxelShape shape) {
        // Only a single box that covers the unit cube counts here. Minecraft compares the whole
        // shape with a full block, so several boxes that together fill the cube also count there.
        if (shape.isEmpty() || shape.toAabbs().size() != 1) return false;
        var b = shape.bounds();
        return b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1;
    }
    public static void updateOrDestroy(BlockState old, BlockState now, LevelAccessor level, BlockPos pos, int flags, int recursion) {
        if (now == old) return;
        if (now.isAir()) { if (!level.isClientSide()) level.destroyBlock(pos, (flags & UPDATE_SUPPRESS_DROPS) == 0, null, recursion); }
        else level.setBlock(pos, now, flags & ~UPDATE_SUPPRESS_DROPS, recursion);
    }
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity be) { return getDrops(state, level, pos, be, null, ItemStack.EMPTY); }
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity be, Entity breaker, ItemStack tool) {
        Block b = state.getBlock(); List<ItemStack> out = new ArrayList<>();
        if (b.properties.noLootTable || state.isAir() || b.properties.requiresCorrectToolForDrops && breaker instanceof Player p && !p.hasCorrectToolForDrops(state)) return out;
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(b), loot = LOOT.get(b);
        // Conditions, functions, weights and counts are all ignored, unlike Minecraft's loot table
        // rolls. A minecraft block drops one item, and any other block drops one of every entry in
        // every pool. The tool is never read.
        if (id.getNamespace().equals("minecraft")) out.add(new ItemStack(loot != null && BuiltInRegistries.ITEM.containsKey(loot) ? BuiltInRegistries.ITEM.get(loot) : b.asItem()));
        else if (TABLES.get(id) instanceof JsonObject table) for (JsonElement pool : table.getAsJsonArray("pools")) for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries"))
            out.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(e.getAsJsonObject().get("name").getAsString()))));
        out.removeIf(ItemStack::isEmpty);
        return out;
    }
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity be, Entity breaker, ItemStack tool) {
        if (level instanceof ServerLevel server) for (ItemStack s : getDrops(state, server, pos, be, breaker, tool)) popResource(level, pos, s);
    }
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide() || stack.isEmpty() || !level.getGameRules().getBoolean(GameRules.RULE_DOBLOCKDROPS)) return;
        // Items appear at the exact block centre, while Minecraft shifts them by a small random
        // offset.
        ItemEntity e = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
        e.setDefaultPickUpDelay();
        level.addFreshEntity(e);
    }
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) { return ((FireBlock) Blocks.FIRE).getBurnOdds(state); }
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) { return ((FireBlock) Blocks.FIRE).getIgniteOdds(state); }
    public void onCaughtFire(BlockState state, Level level, BlockPos pos, Direction face, LivingEntity igniter) {}
    public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) { return true; }
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        playerWillDestroy(level, pos, state, player);
        return level.setBlock(pos, fluid.createLegacyBlock(), level.isClientSide() ? UPDATE_ALL_IMMEDIATE : UPDATE_ALL);
    }
}
