// Stand-in for Minecraft: the vanilla blocks the code names, registered under minecraft:<field name in lower case>.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.lang.reflect.Field;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    private static Properties P() { return Properties.of(); }
    private static final net.minecraft.world.level.block.state.BlockBehaviour.StatePredicate NO = (s, l, p) -> false;
    private static Properties stone() { return P().strength(1.5F, 6.0F).requiresCorrectToolForDrops(); }
    private static Properties ore(float f) { return P().strength(f, f == 2.0F ? 6.0F : 3.0F).requiresCorrectToolForDrops(); }
    private static Properties metal() { return P().strength(5.0F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.METAL); }
    private static Properties plant() { return P().noCollission().instabreak().sound(SoundType.GRASS).ignitedByLava(); }
    private static Properties wood(float r) { return P().strength(2.0F, r).sound(SoundType.WOOD).ignitedByLava(); }
    private static Properties leaves() { return P().strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion().ignitedByLava().isSuffocating(NO).isViewBlocking(NO); }
    private static Properties wool() { return P().strength(0.8F).sound(SoundType.WOOL).ignitedByLava(); }
    private static Properties cropP() { return P().noCollission().randomTicks().instabreak().sound(SoundType.CROP); }
    private static final net.minecraft.world.level.block.state.BlockBehaviour.StatePredicate PISTON_CONDUCTOR = (s, l, p) -> !s.getValue(PistonBaseBlock.EXTENDED);
    private static Properties rail() { return P().noCollission().strength(0.7F).sound(SoundType.METAL); }
    private static Properties sapling() { return plant().randomTicks(); }
    private static Block b(Properties p) { return new Block(p); }
    /**
     * Overrides only the codec and adds no survival rule, unlike Minecraft's SoulFireBlock, which
     * survives only on soul fire base blocks.
     */
    private static BaseFireBlock soulFire(Properties p) { return new BaseFireBlock(p, 2.0F) { @Override protected MapCodec<? extends BaseFireBlock> codec() { return MapCodec.unit(() -> this); } }; }
    public static final Block AIR = new AirBlock(P().noCollission().noLootTable().air().replaceable()), STONE = b(stone()), GRANITE = b(stone()), POLISHED_GRANITE = b(stone()), DIORITE = b(stone());
    public static final Block POLISHED_DIORITE = b(stone()), ANDESITE = b(stone()), POLISHED_ANDESITE = b(stone());
    public static final Block COBBLESTONE = b(ore(2.0F)), GRASS_BLOCK = b(P().strength(0.6F).randomTicks().sound(SoundType.GRASS)), DIRT = b(P().strength(0.5F).sound(SoundType.GRAVEL));
    public static final Block COARSE_DIRT = b(P().strength(0.5F).sound(SoundType.GRAVEL)), PODZOL = b(P().strength(0.5F).sound(SoundType.GRAVEL));
    public static final Block FARMLAND = new FarmBlock(P().strength(0.6F).randomTicks().sound(SoundType.GRAVEL)), BEDROCK = b(P().strength(-1.0F, 3600000.0F).noLootTable()), WATER = new LiquidBlock("water", P().noCollission().strength(100.0F).noLootTable().replaceable().liquid());
    public static final Block LAVA = new LiquidBlock("lava", P().noCollission().randomTicks().strength(100.0F).lightLevel(s -> 15).noLootTable().replaceable().liquid());
    public static final Block SAND = b(P().strength(0.5F).sound(SoundType.SAND)), RED_SAND = b(P().strength(0.5F).sound(SoundType.SAND)), GRAVEL = b(P().strength(0.6F).sound(SoundType.GRAVEL));
    public static final Block OAK_LOG = b(wood(2.0F)), SPRUCE_LOG = b(wood(2.0F)), BIRCH_LOG = b(wood(2.0F)), JUNGLE_LOG = b(wood(2.0F));
    public static final Block ACACIA_LOG = b(wood(2.0F)), DARK_OAK_LOG = b(wood(2.0F)), OAK_PLANKS = b(wood(3.0F)), SPRUCE_PLANKS = b(wood(3.0F));
    public static final Block BIRCH_PLANKS = b(wood(3.0F)), JUNGLE_PLANKS = b(wood(3.0F)), ACACIA_PLANKS = b(wood(3.0F)), DARK_OAK_PLANKS = b(wood(3.0F)), OAK_LEAVES = b(leaves()), SPRUCE_LEAVES = b(leaves());
    public static final Block BIRCH_LEAVES = b(leaves()), JUNGLE_LEAVES = b(leaves()), ACACIA_LEAVES = b(leaves()), DARK_OAK_LEAVES = b(leaves()), OAK_STAIRS = b(P().strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block OAK_FENCE = b(P().strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava().noOcclusion()), COAL_ORE = b(ore(3.0F)), DEEPSLATE_COAL_ORE = b(ore(4.5F)), IRON_ORE = b(ore(3.0F));
    public static final Block DEEPSLATE_IRON_ORE = b(ore(4.5F)), GOLD_ORE = b(ore(3.0F)), DEEPSLATE_GOLD_ORE = b(ore(4.5F)), COPPER_ORE = b(ore(3.0F)), DEEPSLATE_COPPER_ORE = b(ore(4.5F)), REDSTONE_ORE = b(ore(3.0F));
    public static final Block DEEPSLATE_REDSTONE_ORE = b(ore(4.5F)), LAPIS_ORE = b(ore(3.0F)), DEEPSLATE_LAPIS_ORE = b(ore(4.5F)), DIAMOND_ORE = b(ore(3.0F)), DEEPSLATE_DIAMOND_ORE = b(ore(4.5F));
    public static final Block EMERALD_ORE = b(ore(3.0F)), DEEPSLATE_EMERALD_ORE = b(ore(4.5F)), NETHER_QUARTZ_ORE = b(ore(3.0F)), IRON_BLOCK = b(metal()), GOLD_BLOCK = b(metal()), DIAMOND_BLOCK = b(metal());
    public static final Block COPPER_BLOCK = b(metal()), COAL_BLOCK = b(metal()), LAPIS_BLOCK = b(metal()), RAW_IRON_BLOCK = b(metal()), RAW_GOLD_BLOCK = b(metal());
    public static final Block RAW_COPPER_BLOCK = b(metal());
    public static final Block OBSIDIAN = b(P().strength(50.0F, 1200.0F).requiresCorrectToolForDrops()), GLASS = b(P().strength(0.3F).sound(SoundType.GLASS).noOcclusion().isRedstoneConductor(NO).isSuffocating(NO).isViewBlocking(NO));
    public static final Block ICE = b(P().randomTicks().strength(0.5F).sound(SoundType.GLASS).noOcclusion()), SNOW = b(P().replaceable().strength(0.1F).requiresCorrectToolForDrops().sound(SoundType.WOOL).noCollission());
    public static final Block SNOW_BLOCK = b(P().strength(0.2F).requiresCorrectToolForDrops().sound(SoundType.WOOL)), CLAY = b(P().strength(0.6F).sound(SoundType.GRAVEL)), SANDSTONE = b(P().strength(0.8F).requiresCorrectToolForDrops());
    public static final Block GLOWSTONE = b(P().strength(0.3F).sound(SoundType.GLASS).lightLevel(s -> 15)), NETHERRACK = b(P().strength(0.4F).requiresCorrectToolForDrops().sound(SoundType.STONE));
    public static final Block SOUL_SAND = b(P().strength(0.5F).sound(SoundType.SAND)), NETHER_BRICKS = b(ore(2.0F)), NETHER_BRICK_STAIRS = b(ore(2.0F)), NETHER_BRICK_FENCE = b(ore(2.0F).noOcclusion());
    public static final Block END_STONE = b(P().strength(3.0F, 9.0F).requiresCorrectToolForDrops()), DANDELION = b(plant()), POPPY = b(plant()), BLUE_ORCHID = b(plant()), ALLIUM = b(plant());
    public static final Block AZURE_BLUET = b(plant()), RED_TULIP = b(plant()), ORANGE_TULIP = b(plant()), WHITE_TULIP = b(plant()), PINK_TULIP = b(plant()), OXEYE_DAISY = b(plant()), BROWN_MUSHROOM = b(plant());
    public static final Block DEAD_BUSH = b(plant().replaceable()), CACTUS = b(P().randomTicks().strength(0.4F).sound(SoundType.WOOL)), NETHER_WART = b(P().noCollission().randomTicks().sound(SoundType.CROP));
    public static final Block REDSTONE_BLOCK = new PoweredBlock(metal().isRedstoneConductor(NO));
    public static final Block WHEAT = new CropBlock(cropP()), CARROTS = new CropBlock(cropP()), POTATOES = new CropBlock(cropP()), CAKE = b(P().strength(0.5F).sound(SoundType.WOOL));
    public static final Block FIRE = new FireBlock(P().replaceable().noCollission().instabreak().lightLevel(s -> 15).sound(SoundType.WOOL).noLootTable()), SOUL_FIRE = soulFire(P().replaceable().noCollission().instabreak().lightLevel(s -> 10).sound(SoundType.WOOL).noLootTable());
    public static final Block TNT = b(P().instabreak().sound(SoundType.GRASS).ignitedByLava().isRedstoneConductor(NO)), SPAWNER = new SpawnerBlock(P().requiresCorrectToolForDrops().strength(5.0F).sound(SoundType.METAL).noOcclusion().noLootTable());
    public static final Block CHEST = new ChestBlock(P().strength(2.5F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block HOPPER = new HopperBlock(P().requiresCorrectToolForDrops().strength(3.0F, 4.8F).sound(SoundType.METAL).noOcclusion());
    public static final Block PISTON = new PistonBaseBlock(false, P().strength(1.5F).isRedstoneConductor(PISTON_CONDUCTOR));
    public static final Block PISTON_HEAD = b(P().strength(1.5F).noLootTable()), MOVING_PISTON = b(P().strength(-1.0F).noLootTable().noOcclusion()), COBWEB = b(P().noCollission().requiresCorrectToolForDrops().strength(4.0F));
    public static final Block BOOKSHELF = b(wood(1.5F).strength(1.5F)), RAIL = b(rail()), ACTIVATOR_RAIL = b(rail());
    public static final Block WHITE_WOOL = b(wool()), ORANGE_WOOL = b(wool()), MAGENTA_WOOL = b(wool()), LIGHT_BLUE_WOOL = b(wool()), YELLOW_WOOL = b(wool()), LIME_WOOL = b(wool()), PINK_WOOL = b(wool());
    public static final Block GRAY_WOOL = b(wool()), LIGHT_GRAY_WOOL = b(wool()), CYAN_WOOL = b(wool()), PURPLE_WOOL = b(wool()), BLUE_WOOL = b(wool()), BROWN_WOOL = b(wool()), GREEN_WOOL = b(wool());
    public static final Block RED_WOOL = b(wool()), BLACK_WOOL = b(wool()), OAK_SAPLING = b(sapling()), SPRUCE_SAPLING = b(sapling()), BIRCH_SAPLING = b(sapling());
    public static final Block JUNGLE_SAPLING = b(sapling()), ACACIA_SAPLING = b(sapling()), DARK_OAK_SAPLING = b(sapling());
    static {
        // Registers only the blocks declared in this stub, so any other vanilla block id has no
        // entry in the registry, unlike Minecraft, which registers every vanilla block.
        try { for (Field f : Blocks.class.getFields()) if (f.getType() == Block.class) Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(f.getName().toLowerCase(java.util.Locale.ROOT)), (Block) f.get(null)); }
        catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        FireBlock fire = (FireBlock) FIRE;
        for (Block b : new Block[] {OAK_PLANKS, SPRUCE_PLANKS, BIRCH_PLANKS, JUNGLE_PLANKS, ACACIA_PLANKS, DARK_OAK_PLANKS, OAK_STAIRS, OAK_FENCE}) fire.setFlammable(b, 5, 20);
        for (Block b : new Block[] {OAK_LOG, SPRUCE_LOG, BIRCH_LOG, JUNGLE_LOG, ACACIA_LOG, DARK_OAK_LOG}) fire.setFlammable(b, 5, 5);
        for (Block b : new Block[] {OAK_LEAVES, SPRUCE_LEAVES, BIRCH_LEAVES, JUNGLE_LEAVES, ACACIA_LEAVES, DARK_OAK_LEAVES}) fire.setFlammable(b, 30, 60);
        for (Block b : new Block[] {WHITE_WOOL, ORANGE_WOOL, MAGENTA_WOOL, LIGHT_BLUE_WOOL, YELLOW_WOOL, LIME_WOOL, PINK_WOOL, GRAY_WOOL, LIGHT_GRAY_WOOL, CYAN_WOOL, PURPLE_WOOL, BLUE_WOOL, BROWN_WOOL, GREEN_WOOL, RED_WOOL, BLACK_WOOL}) fire.setFlammable(b, 30, 60);
        fire.setFlammable(BOOKSHELF, 30, 20);
        fire.setFlammable(TNT, 15, 100);
        for (Block b : new Block[] {DEAD_BUSH, DANDELION, POPPY, BLUE_ORCHID, ALLIUM, AZURE_BLUET, RED_TULIP, ORANGE_TULIP, WHITE_TULIP, PINK_TULIP, OXEYE_DAISY}) fire.setFlammable(b, 60, 100);
        // Each block maps to a single item id here, while Minecraft reads drops from loot tables
        // where the tool, silk touch, fortune and drop counts apply.
        Object[] loot = {STONE, "cobblestone", GRASS_BLOCK, "dirt", PODZOL, "dirt", COAL_ORE, "coal", DEEPSLATE_COAL_ORE, "coal", IRON_ORE, "raw_iron", DEEPSLATE_IRON_ORE, "raw_iron", GOLD_ORE, "raw_gold", DEEPSLATE_GOLD_ORE, "raw_gold", COPPER_ORE, "raw_copper", DEEPSLATE_COPPER_ORE, "raw_copper", REDSTONE_ORE, "redstone", DEEPSLATE_REDSTONE_ORE, "redstone", LAPIS_ORE, "lapis_lazuli", DEEPSLATE_LAPIS_ORE, "lapis_lazuli", DIAMOND_ORE, "diamond", DEEPSLATE_DIAMOND_ORE, "diamond", EMERALD_ORE, "emerald", DEEPSLATE_EMERALD_ORE, "emerald", NETHER_QUARTZ_ORE, "quartz", GLOWSTONE, "glowstone_dust", CLAY, "clay_ball", GLASS, "air", ICE, "air", DEAD_BUSH, "stick", SNOW, "snowball", SNOW_BLOCK, "snowball", WHEAT, "wheat_seeds", CARROTS, "carrot", POTATOES, "potato", NETHER_WART, "nether_wart", CAKE, "air", PISTON_HEAD, "air"};
        for (int i = 0; i < loot.length; i += 2) Block.LOOT.put((Block) loot[i], ResourceLocation.withDefaultNamespace((String) loot[i + 1]));
    }
    public static void bootstrap() {}
}
