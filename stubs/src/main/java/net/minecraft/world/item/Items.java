// Stand-in for Minecraft: the vanilla items the add-on and the host name, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;

public class Items {
	/**
	 * Plain items that stack to 64 and have no use; in Minecraft, eggs, snowballs, ender pearls
	 * and buckets stack to 16 and have uses.
	 */
	public static final Item AIR = i("air"), BOOK = i("book"), WHEAT = i("wheat"), STRING = i("string"), SNOWBALL = i("snowball"), SLIME_BALL = i("slime_ball"), ROTTEN_FLESH = i("rotten_flesh"), RAW_IRON = i("raw_iron"), RAW_GOLD = i("raw_gold"), RAW_COPPER = i("raw_copper"), PAPER = i("paper"), NETHER_WART = i("nether_wart"), LAPIS_LAZULI = i("lapis_lazuli"), IRON_INGOT = i("iron_ingot"), GOLD_INGOT = i("gold_ingot"), COPPER_INGOT = i("copper_ingot"), GOLDEN_APPLE = i("golden_apple"), GLOWSTONE_DUST = i("glowstone_dust"), ENDER_PEARL = i("ender_pearl"), ENDER_EYE = i("ender_eye"), EGG = i("egg"), DIAMOND = i("diamond"), BUCKET = i("bucket"), BONE = i("bone"), ARROW = i("arrow"), GLASS_BOTTLE = i("glass_bottle");
	/**
	 * Plain items here, not armour that can be worn as in Minecraft.
	 */
	public static final Item DIAMOND_HELMET = i("diamond_helmet"), DIAMOND_CHESTPLATE = i("diamond_chestplate"), DIAMOND_LEGGINGS = i("diamond_leggings"), DIAMOND_BOOTS = i("diamond_boots");
	/**
	 * These shears speed up only cobwebs; Minecraft's shears also speed up leaves and wool.
	 */
	public static final Item POTION = reg("potion", new PotionItem(new Item.Properties().stacksTo(1))), ENCHANTED_BOOK = reg("enchanted_book", new EnchantedBookItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON))),
		BOW = reg("bow", new BowItem(new Item.Properties().durability(384))),
		SHEARS = reg("shears", new Item(new Item.Properties().durability(238)) { public float getDestroySpeed(ItemStack s, net.minecraft.world.level.block.state.BlockState st) { return s.is(this) && st.is(Blocks.COBWEB) ? 15.0F : 1.0F; } });
	public static final Item WHITE_WOOL = b(Blocks.WHITE_WOOL), ORANGE_WOOL = b(Blocks.ORANGE_WOOL), MAGENTA_WOOL = b(Blocks.MAGENTA_WOOL), LIGHT_BLUE_WOOL = b(Blocks.LIGHT_BLUE_WOOL), YELLOW_WOOL = b(Blocks.YELLOW_WOOL), LIME_WOOL = b(Blocks.LIME_WOOL), PINK_WOOL = b(Blocks.PINK_WOOL), GRAY_WOOL = b(Blocks.GRAY_WOOL), LIGHT_GRAY_WOOL = b(Blocks.LIGHT_GRAY_WOOL), CYAN_WOOL = b(Blocks.CYAN_WOOL), PURPLE_WOOL = b(Blocks.PURPLE_WOOL), BLUE_WOOL = b(Blocks.BLUE_WOOL), BROWN_WOOL = b(Blocks.BROWN_WOOL), GREEN_WOOL = b(Blocks.GREEN_WOOL), RED_WOOL = b(Blocks.RED_WOOL), BLACK_WOOL = b(Blocks.BLACK_WOOL), OAK_SAPLING = b(Blocks.OAK_SAPLING), SPRUCE_SAPLING = b(Blocks.SPRUCE_SAPLING), BIRCH_SAPLING = b(Blocks.BIRCH_SAPLING), JUNGLE_SAPLING = b(Blocks.JUNGLE_SAPLING), ACACIA_SAPLING = b(Blocks.ACACIA_SAPLING), DARK_OAK_SAPLING = b(Blocks.DARK_OAK_SAPLING), SOUL_SAND = b(Blocks.SOUL_SAND), SAND = b(Blocks.SAND), RAIL = b(Blocks.RAIL), ACTIVATOR_RAIL = b(Blocks.ACTIVATOR_RAIL), PISTON = b(Blocks.PISTON), OBSIDIAN = b(Blocks.OBSIDIAN), OAK_LOG = b(Blocks.OAK_LOG), NETHER_BRICKS = b(Blocks.NETHER_BRICKS), NETHERRACK = b(Blocks.NETHERRACK), IRON_ORE = b(Blocks.IRON_ORE), GOLD_ORE = b(Blocks.GOLD_ORE), COPPER_ORE = b(Blocks.COPPER_ORE), GLASS = b(Blocks.GLASS), COBWEB = b(Blocks.COBWEB), CAKE = b(Blocks.CAKE), BOOKSHELF = b(Blocks.BOOKSHELF), IRON_BLOCK = b(Blocks.IRON_BLOCK), GOLD_BLOCK = b(Blocks.GOLD_BLOCK), COPPER_BLOCK = b(Blocks.COPPER_BLOCK), DIAMOND_BLOCK = b(Blocks.DIAMOND_BLOCK), LAPIS_BLOCK = b(Blocks.LAPIS_BLOCK);
	private static Item i(String id) { return reg(id, new Item(new Item.Properties())); }
	private static Item reg(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item); }
	private static Item b(Block b) { Item i = reg(BuiltInRegistries.BLOCK.getKey(b).getPath(), new BlockItem(b, new Item.Properties())); Item.BY_BLOCK.put(b, i); return i; }
}
