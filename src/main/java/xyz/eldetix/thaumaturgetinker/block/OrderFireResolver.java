/*
 * Turns a block in a loaded server level into the block it would become. The block's drops must
 * all be one item, with raw iron, gold or copper swapped for the matching ore item. Nine copies of
 * that item go into a 3x3 crafting recipe; if none matches, the item is smelted first and the
 * smelted result is crafted the same way. Only a crafted item that places a block counts. Answers,
 * misses included, are cached per level and block state, and register() hooks a listener that
 * empties the cache on every server resource reload, so recipe changes are picked up.
 */
package xyz.eldetix.thaumaturgetinker.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

public final class OrderFireResolver {
    /**
     * Weak keys let an unloaded level's entries go with it. Optional.empty() records a state with
     * no result, because computeIfAbsent stores nothing when its function returns null, so a bare
     * null would be resolved again on every call.
     */
    private static final Map<ServerLevel, Map<BlockState, Optional<BlockState>>> CACHE = new WeakHashMap<>();

    public static void register() { NeoForge.EVENT_BUS.addListener(OrderFireResolver::reloadListeners); }

    private static void reloadListeners(final AddReloadListenerEvent event) {
        event.addListener((ResourceManagerReloadListener) resources -> clear());
    }

    public static void clear() { CACHE.clear(); }

    /**
     * Compares blocks, not states, against every result cached for this level, so it only knows
     * results that result() has found since the last clear.
     */
    public static boolean isResult(final ServerLevel level, final BlockState state) {
        return CACHE.getOrDefault(level, Map.of()).values().stream().anyMatch(
                value -> value.isPresent() && value.get().getBlock() == state.getBlock());
    }

    public static BlockState result(final ServerLevel level, final BlockPos pos) {
        if (!level.isLoaded(pos)) return null;
        final BlockState state = level.getBlockState(pos);
        if (excluded(state)) return null;
        // The inner map is keyed by state alone, so the drops seen the first time a state is
        // resolved decide the answer for that state everywhere in the level.
        final Map<BlockState, Optional<BlockState>> cache = CACHE.computeIfAbsent(level, ignored -> new HashMap<>());
        return cache.computeIfAbsent(state,
                ignored -> Optional.ofNullable(resolve(level, state, drops(level, pos, state)))).orElse(null);
    }

    private static boolean excluded(final BlockState state) {
        return state.is(Blocks.STONE) || state.is(Blocks.GRANITE) || state.is(Blocks.POLISHED_GRANITE)
                || state.is(Blocks.DIORITE) || state.is(Blocks.POLISHED_DIORITE) || state.is(Blocks.ANDESITE)
                || state.is(Blocks.POLISHED_ANDESITE) || state.is(Blocks.GLASS) || state.is(Blocks.SAND)
                || state.is(Blocks.RED_SAND) || state.is(Blocks.GRAVEL);
    }

    private static List<ItemStack> drops(final ServerLevel level, final BlockPos pos, final BlockState state) {
        return Block.getDrops(state, level, pos, level.getBlockEntity(pos));
    }

    /**
     * Counts drop entries, not item totals: one stack of four items is one entry and gives 3.
     */
    public static int decayChance(final ServerLevel level, final BlockPos pos) {
        return decayChance(drops(level, pos, level.getBlockState(pos)).size());
    }

    /** Two drop entries give 2, three or more give 1, anything else gives 3. */
    public static int decayChance(final int dropEntries) {
        return dropEntries == 2 ? 2 : (dropEntries >= 3 ? 1 : 3);
    }

    public static BlockState resolve(final ServerLevel level, final BlockState state, final List<ItemStack> drops) {
        if (excluded(state) || drops.isEmpty()) return null;
        final ItemStack first = drops.getFirst();
        // Every drop must be the same item as the first; drops [A, A] pass, while [A, B] or an
        // empty first stack give null.
        if (first.isEmpty() || drops.stream().anyMatch(s -> !ItemStack.isSameItem(first, s))) return null;
        final ItemStack input = normalizeRawOreInput(state, first);
        ItemStack output = craftNine(level, input);
        // Smelting is tried only when nine copies of the input craft nothing; the smelted stack
        // then goes through the same nine-slot crafting, and a missing smelting recipe yields an
        // empty stack.
        if (output.isEmpty()) {
            final SingleRecipeInput single = new SingleRecipeInput(input);
            final Optional<RecipeHolder<SmeltingRecipe>> smelt =
                    level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, single, level);
            output = smelt.map(r -> craftNine(level,
                    r.value().assemble(single, level.registryAccess()))).orElse(ItemStack.EMPTY);
        }
        // An empty stack or an item that is not a BlockItem gives null.
        return output.getItem() instanceof BlockItem block ? block.getBlock().defaultBlockState() : null;
    }

    public static ItemStack normalizeRawOreInput(final BlockState state, final ItemStack drop) {
        if ((state.is(Blocks.IRON_ORE) || state.is(Blocks.DEEPSLATE_IRON_ORE)) && drop.is(Items.RAW_IRON)) {
            return new ItemStack(Items.IRON_ORE);
        }
        if ((state.is(Blocks.GOLD_ORE) || state.is(Blocks.DEEPSLATE_GOLD_ORE)) && drop.is(Items.RAW_GOLD)) {
            return new ItemStack(Items.GOLD_ORE);
        }
        if ((state.is(Blocks.COPPER_ORE) || state.is(Blocks.DEEPSLATE_COPPER_ORE)) && drop.is(Items.RAW_COPPER)) {
            return new ItemStack(Items.COPPER_ORE);
        }
        // Copied so the returned stack can be changed without touching the caller's drop.
        return drop.copy();
    }

    public static ItemStack craftNine(final ServerLevel level, final ItemStack stack) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        final ArrayList<ItemStack> slots = new ArrayList<>(9);
        // Each slot gets its own copy, carrying the stack's count, so the nine slots never share
        // one instance.
        for (int i = 0; i < 9; i++) slots.add(stack.copy());
        final CraftingInput input = CraftingInput.of(3, 3, slots);
        return level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level)
                .map(r -> r.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY);
    }

    private OrderFireResolver() {
    }
}
