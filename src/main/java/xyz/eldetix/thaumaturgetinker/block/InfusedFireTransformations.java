/*
 * Holds fixed conversion tables for the AIR, WATER, FIRE and EARTH infused fires, which
 * InfusedFireBlock uses for every kind except ORDER and ENTROPY. The static block fills one
 * insertion-ordered map per kind from groups of one result and several inputs. fixed looks up what
 * a block becomes under a kind, and isResult tells whether a block is already some product, which
 * InfusedFireBlock uses to treat it as non-flammable. Water source blocks are handled outside the
 * tables.
 */
package xyz.eldetix.thaumaturgetinker.block;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class InfusedFireTransformations {
    // Per fire kind: input block -> block it is turned into.
    private static final EnumMap<InfusedFireKind, Map<Block, Block>> TABLE =
            new EnumMap<>(InfusedFireKind.class);

    static {
        // Every kind gets a map, including ORDER and ENTROPY, whose maps stay empty, so TABLE.get
        // never returns null for any kind.
        for (InfusedFireKind kind : InfusedFireKind.values()) TABLE.put(kind, new LinkedHashMap<>());
        add(InfusedFireKind.AIR, Blocks.SAND,
                Blocks.OAK_LOG, Blocks.SPRUCE_LOG, Blocks.BIRCH_LOG, Blocks.JUNGLE_LOG,
                Blocks.ACACIA_LOG, Blocks.DARK_OAK_LOG,
                Blocks.DIRT, Blocks.COARSE_DIRT, Blocks.PODZOL, Blocks.GRASS_BLOCK);
        add(InfusedFireKind.AIR, Blocks.SANDSTONE,
                Blocks.OAK_LEAVES, Blocks.SPRUCE_LEAVES, Blocks.BIRCH_LEAVES, Blocks.JUNGLE_LEAVES,
                Blocks.ACACIA_LEAVES, Blocks.DARK_OAK_LEAVES);
        add(InfusedFireKind.AIR, Blocks.GLASS, Blocks.ICE);
        add(InfusedFireKind.WATER, Blocks.ICE, Blocks.SAND, Blocks.RED_SAND,
                Blocks.SOUL_SAND, Blocks.GLOWSTONE);
        add(InfusedFireKind.WATER, Blocks.SNOW_BLOCK, Blocks.NETHERRACK);
        add(InfusedFireKind.WATER, Blocks.OBSIDIAN, Blocks.LAVA);
        add(InfusedFireKind.FIRE, Blocks.NETHERRACK, Blocks.GRASS_BLOCK, Blocks.DIRT,
                Blocks.COARSE_DIRT, Blocks.PODZOL);
        add(InfusedFireKind.FIRE, Blocks.SOUL_SAND, Blocks.SAND, Blocks.RED_SAND, Blocks.GRAVEL);
        add(InfusedFireKind.FIRE, Blocks.GLOWSTONE, Blocks.CLAY);
        add(InfusedFireKind.FIRE, Blocks.NETHER_QUARTZ_ORE, Blocks.COAL_ORE,
                Blocks.DEEPSLATE_COAL_ORE, Blocks.IRON_ORE, Blocks.DEEPSLATE_IRON_ORE,
                Blocks.DIAMOND_ORE, Blocks.DEEPSLATE_DIAMOND_ORE, Blocks.EMERALD_ORE,
                Blocks.DEEPSLATE_EMERALD_ORE, Blocks.GOLD_ORE, Blocks.DEEPSLATE_GOLD_ORE,
                Blocks.LAPIS_ORE, Blocks.DEEPSLATE_LAPIS_ORE, Blocks.REDSTONE_ORE,
                Blocks.DEEPSLATE_REDSTONE_ORE, Blocks.COPPER_ORE, Blocks.DEEPSLATE_COPPER_ORE);
        add(InfusedFireKind.FIRE, Blocks.NETHER_WART, Blocks.WHEAT, Blocks.POTATOES, Blocks.CARROTS);
        add(InfusedFireKind.FIRE, Blocks.BROWN_MUSHROOM,
                Blocks.DANDELION, Blocks.POPPY, Blocks.BLUE_ORCHID, Blocks.ALLIUM,
                Blocks.AZURE_BLUET, Blocks.RED_TULIP, Blocks.ORANGE_TULIP, Blocks.WHITE_TULIP,
                Blocks.PINK_TULIP, Blocks.OXEYE_DAISY);
        // A block can be both an input and a result under one kind: under EARTH, OAK_LOG becomes
        // dirt and cactus becomes OAK_LOG. InfusedFireBlock checks transformation before isResult,
        // so such a block still burns.
        add(InfusedFireKind.EARTH, Blocks.DIRT, Blocks.SAND, Blocks.RED_SAND,
                Blocks.STONE, Blocks.GRANITE, Blocks.POLISHED_GRANITE,
                Blocks.DIORITE, Blocks.POLISHED_DIORITE, Blocks.ANDESITE,
                Blocks.POLISHED_ANDESITE, Blocks.COBBLESTONE,
                Blocks.GLASS, Blocks.OAK_LOG, Blocks.SPRUCE_LOG,
                Blocks.BIRCH_LOG, Blocks.JUNGLE_LOG, Blocks.ACACIA_LOG, Blocks.DARK_OAK_LOG,
                Blocks.OAK_LEAVES, Blocks.SPRUCE_LEAVES, Blocks.BIRCH_LEAVES, Blocks.JUNGLE_LEAVES,
                Blocks.ACACIA_LEAVES, Blocks.DARK_OAK_LEAVES, Blocks.OAK_PLANKS,
                Blocks.SPRUCE_PLANKS, Blocks.BIRCH_PLANKS, Blocks.JUNGLE_PLANKS,
                Blocks.ACACIA_PLANKS, Blocks.DARK_OAK_PLANKS);
        add(InfusedFireKind.EARTH, Blocks.CLAY, Blocks.GRAVEL);
        add(InfusedFireKind.EARTH, Blocks.OAK_PLANKS, Blocks.NETHER_BRICKS);
        add(InfusedFireKind.EARTH, Blocks.OAK_FENCE, Blocks.NETHER_BRICK_FENCE);
        add(InfusedFireKind.EARTH, Blocks.OAK_STAIRS, Blocks.NETHER_BRICK_STAIRS);
        add(InfusedFireKind.EARTH, Blocks.OAK_LOG, Blocks.CACTUS);
        add(InfusedFireKind.EARTH, Blocks.DEAD_BUSH, Blocks.SNOW);
        add(InfusedFireKind.EARTH, Blocks.IRON_BLOCK, Blocks.SPAWNER);
    }

    /**
     * The result comes first and the inputs follow; a later group naming the same input under the
     * same kind would replace the earlier result.
     */
    private static void add(InfusedFireKind kind, Block result, Block... inputs) {
        for (Block input : inputs) TABLE.get(kind).put(input, result);
    }

    public static BlockState fixed(InfusedFireKind kind, BlockState state, boolean cake) {
        // Only water source blocks are special: AIR fire makes cake when the cake option is on,
        // and FIRE fire makes lava. Every other case, including flowing water, falls through to
        // the table, where water has no entry and gives null.
        if (state.is(Blocks.WATER) && state.getFluidState().isSource()) {
            if (kind == InfusedFireKind.AIR && cake) return Blocks.CAKE.defaultBlockState();
            if (kind == InfusedFireKind.FIRE) return Blocks.LAVA.defaultBlockState();
        }
        Block result = TABLE.get(kind).get(state.getBlock());
        // Results always use the default state, so properties of the input, such as a log's axis,
        // are not carried over.
        return result == null ? null : result.defaultBlockState();
    }

    public static boolean isResult(InfusedFireKind kind, BlockState state, boolean cake) {
        // The check compares whole blocks, so any state of a result block counts, and for FIRE
        // both source and flowing lava count. containsValue scans the map's values each call.
        return TABLE.get(kind).containsValue(state.getBlock())
                || (kind == InfusedFireKind.AIR && cake && state.is(Blocks.CAKE))
                || (kind == InfusedFireKind.FIRE && state.is(Blocks.LAVA));
    }

    /**
     * Static-only holder; it is never instantiated.
     */
    private InfusedFireTransformations() {}
}
