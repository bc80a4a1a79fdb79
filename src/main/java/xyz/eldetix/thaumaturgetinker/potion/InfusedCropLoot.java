/*
 * Builds per-aspect weighted loot tables for infused-crop mutation and draws one item stack from
 * the table of a given aspect. fixed() fills the rows that need no registry data, including the
 * Thaumaturge items, and complete() extends that with enchanted books from a tag and with
 * CropOreTags rows. get() keeps one complete table per server level in a static cache. A listener
 * added on every datapack reload empties that cache, so the next get() rebuilds against the new
 * tags; register() must have run for that clearing to happen.
 */
package xyz.eldetix.thaumaturgetinker.potion;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.registry.TTItems;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.item.LegacyCropEggItem;

/**
 * Infused-vegetable mutation loot as explicit weighted aspect tables.
 */
public final class InfusedCropLoot {
    /**
     * One weighted row, where weight is relative to the other rows of the same aspect.
     */
    public record Entry(ItemStack stack, int weight) {
        public Entry {
            // Copies on the way in and on the way out, so neither the caller's stack nor a
            // returned stack can change the stored row.
            stack = stack.copy();
            // Zero or negative weights are rejected because roll() passes the weight sum to
            // nextInt, which needs a positive bound.
            if (weight <= 0)
                throw new IllegalArgumentException("nonpositive crop loot weight");
        }

        public ItemStack stack() {
            return stack.copy();
        }
    }

    /**
     * Weak keys let the table of an unloaded level be collected without any explicit removal.
     */
    private static final Map<ServerLevel, InfusedCropLoot> CACHE = new WeakHashMap<>();

    /** The complete table, cached per server level. */
    public static InfusedCropLoot get(ServerLevel level) {
        // The first call for a level builds the whole table, including tag lookups; later calls
        // reuse it until a reload clears the cache.
        return CACHE.computeIfAbsent(level, value -> complete(value.registryAccess()));
    }

    /** Clears the cached tables whenever datapacks reload. */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(InfusedCropLoot::reload);
    }

    private static void reload(AddReloadListenerEvent event) {
        // Clearing instead of rebuilding defers the work to the next get(), which reads the
        // level's current registries.
        event.addListener((ResourceManagerReloadListener) (resources) -> CACHE.clear());
    }

    /**
     * Insertion-ordered, and each list keeps its rows in the order they were added; roll() walks
     * that order.
     */
    private final Map<ResourceKey<IAspect>, List<Entry>> table = new LinkedHashMap<>();

    public void add(ResourceKey<IAspect> aspect, ItemStack stack, int weight) {
        table.computeIfAbsent(aspect, ignored -> new ArrayList<>()).add(new Entry(stack, weight));
    }

    /**
     * The amount becomes the stack count, so each roll yields that many items.
     */
    public void add(ResourceKey<IAspect> aspect, ItemLike item, int amount, int weight) {
        add(aspect, new ItemStack(item, amount), weight);
    }

    /**
     * Returns an unmodifiable snapshot; a missing aspect gives an empty list.
     */
    List<Entry> entries(ResourceKey<IAspect> aspect) {
        return List.copyOf(table.getOrDefault(aspect, List.of()));
    }

    /**
     * Draws the weighted item. An aspect missing from the table yields an empty stack.
     */
    public ItemStack roll(ResourceKey<IAspect> aspect, RandomSource random) {
        var entries = table.get(aspect);
        if (entries == null || entries.isEmpty())
            return ItemStack.EMPTY;

        // Math.addExact throws ArithmeticException instead of wrapping if the weights overflow an
        // int.
        var total = 0;
        for (var entry : entries)
            total = Math.addExact(total, entry.weight());

        // Subtracting weights in list order maps each value in [0, total) to one row. For example,
        // ALIENIS holds ender pearl (10) then ender eye (5), so total is 15: draws 0 to 9 give
        // pearls and 10 to 14 give eyes.
        var chosen = random.nextInt(total);
        for (var entry : entries) {
            chosen -= entry.weight();
            if (chosen < 0)
                return entry.stack();
        }
        // Reached only if the subtraction never goes negative, which positive weights and a
        // matching total rule out.
        return ItemStack.EMPTY;
    }

    /** The rows that do not depend on registries or tags. */
    public static InfusedCropLoot fixed() {
        var loot = new InfusedCropLoot();
        loot.add(TTAspects.AER, ThaumicTinkererModern.INFUSED_GRAIN_AIR.get(), 1, 1);
        loot.add(TTAspects.IGNIS, ThaumicTinkererModern.INFUSED_GRAIN_FIRE.get(), 1, 1);
        loot.add(TTAspects.TERRA, ThaumicTinkererModern.INFUSED_GRAIN_EARTH.get(), 1, 1);
        loot.add(TTAspects.AQUA, ThaumicTinkererModern.INFUSED_GRAIN_WATER.get(), 1, 1);

        loot.add(TTAspects.ORDO, Items.GLASS, 64, 1);
        loot.add(TTAspects.PERDITIO, Items.SAND, 64, 1);
        loot.add(TTAspects.ALIENIS, Items.ENDER_PEARL, 4, 10);
        loot.add(TTAspects.ALIENIS, Items.ENDER_EYE, 4, 5);
        loot.add(TTAspects.HERBA, Items.OAK_LOG, 1, 1);
        loot.add(TTAspects.COGNITIO, Items.PAPER, 64, 15);
        loot.add(TTAspects.COGNITIO, Items.BOOK, 32, 10);
        loot.add(TTAspects.COGNITIO, Items.BOOKSHELF, 16, 5);
        loot.add(TTAspects.EXANIMIS, Items.ROTTEN_FLESH, 32, 1);
        loot.add(TTAspects.FABRICO, ThaumicTinkererModern.DARK_QUARTZ.get(), 32, 1);
        loot.add(TTAspects.DESIDERIUM, Items.NETHER_WART, 16, 1);
        loot.add(TTAspects.GELUM, Items.SNOWBALL, 16, 1);
        for (var sapling : List.of(Items.OAK_SAPLING, Items.SPRUCE_SAPLING, Items.BIRCH_SAPLING,
                Items.JUNGLE_SAPLING, Items.ACACIA_SAPLING, Items.DARK_OAK_SAPLING))
            loot.add(TTAspects.HERBA, sapling, 1, 1);
        for (var armor : List.of(Items.DIAMOND_BOOTS, Items.DIAMOND_LEGGINGS,
                Items.DIAMOND_CHESTPLATE, Items.DIAMOND_HELMET))
            loot.add(TTAspects.PRAEMUNIO, armor, 1, 1);

        loot.add(TTAspects.AQUA, Items.SLIME_BALL, 16, 1);
        loot.add(TTAspects.DESIDERIUM, Items.GOLD_INGOT, 4, 1);
        loot.add(TTAspects.LUX, Items.GLOWSTONE_DUST, 16, 5);
        loot.add(TTAspects.LUX, ThaumicTinkererModern.BRIGHT_NITOR.get(), 1, 1);
        loot.add(TTAspects.MACHINA, Items.PISTON, 8, 1);
        loot.add(TTAspects.HERBA, Items.WHEAT, 32, 1);
        loot.add(TTAspects.METALLUM, Items.IRON_INGOT, 4, 100);
        loot.add(TTAspects.MORTUUS, Items.BONE, 32, 1);
        loot.add(TTAspects.MOTUS, Items.RAIL, 1, 10);
        loot.add(TTAspects.MOTUS, Items.ACTIVATOR_RAIL, 1, 1);
        loot.add(TTAspects.FABRICO, Items.WHITE_WOOL, 16, 30);
        loot.add(TTAspects.FABRICO, Items.STRING, 15, 10);
        for (var wool : List.of(Items.WHITE_WOOL, Items.ORANGE_WOOL, Items.MAGENTA_WOOL,
                Items.LIGHT_BLUE_WOOL, Items.YELLOW_WOOL, Items.LIME_WOOL, Items.PINK_WOOL,
                Items.GRAY_WOOL, Items.LIGHT_GRAY_WOOL, Items.CYAN_WOOL, Items.PURPLE_WOOL,
                Items.BLUE_WOOL, Items.BROWN_WOOL, Items.GREEN_WOOL, Items.RED_WOOL, Items.BLACK_WOOL))
            loot.add(TTAspects.FABRICO, wool, 4, 1);
        loot.add(TTAspects.VICTUS, Items.GOLDEN_APPLE, 1, 1);
        loot.add(TTAspects.VICTUS, Items.CAKE, 1, 1);
        loot.add(TTAspects.SENSUS, Items.LAPIS_LAZULI, 20, 1);
        loot.add(TTAspects.SPIRITUS, Items.SOUL_SAND, 64, 2);
        loot.add(TTAspects.SPIRITUS, Items.NETHERRACK, 64, 2);
        loot.add(TTAspects.SPIRITUS, Items.NETHER_BRICKS, 1, 1);
        // The only VOLATUS row holds an empty stack, so rolling VOLATUS returns an empty stack.
        loot.add(TTAspects.VOLATUS, ItemStack.EMPTY, 1);
        loot.add(TTAspects.TENEBRAE, Items.OBSIDIAN, 10, 1);
        loot.add(TTAspects.VACUOS, Items.BUCKET, 1, 1);
        loot.add(TTAspects.VICTUS, Items.EGG, 8, 1);
        loot.add(TTAspects.VINCULUM, Items.COBWEB, 4, 1);
        loot.add(TTAspects.VITREUS, Items.DIAMOND, 1, 1);
        // Adds 24 rows for ids 0 through 23, each stack from LegacyCropEggItem.stack and each with
        // weight 1.
        for (var id = 0; id < 24; id++)
            loot.add(TTAspects.BESTIA, LegacyCropEggItem.stack(id), 1);
        // Must run after the LUX rows above, because addThaumcraft inserts at index 1 of the LUX
        // list, which needs at least one existing element.
        addThaumcraft(loot);
        return loot;
    }

    /**
     * Order matters: book rows are appended after the fixed COGNITIO rows, and CropOreTags.addAll
     * then works on the table already holding both.
     */
    public static InfusedCropLoot complete(HolderLookup.Provider registries) {
        var loot = fixed();
        loot.addBooks(registries);
        CropOreTags.addAll(loot);
        return loot;
    }

    /**
     * An enchantment tag whose members come from datapacks; addBooks reads it once per table
     * build.
     */
    public static final TagKey<Enchantment> BOOKS = TagKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "crop_books"));

    /**
     * Adds a level-1 enchanted book for every enchantment in the {@link #BOOKS} tag.
     */
    void addBooks(HolderLookup.Provider registries) {
        // Both lookups throw if the enchantment registry or the tag is absent, so a missing tag
        // fails the table build instead of silently omitting books.
        var enchantments = registries.lookupOrThrow(Registries.ENCHANTMENT);
        for (var enchantment : enchantments.getOrThrow(BOOKS))
            add(TTAspects.COGNITIO,
                    EnchantedBookItem.createForEnchantment(new EnchantmentInstance(enchantment, 1)), 1);
    }

    /**
     * Adds the Thaumaturge item rows; it is called only from fixed(), after the built-in rows have
     * been added.
     */
    private static void addThaumcraft(InfusedCropLoot loot) {
        loot.add(TTAspects.EXANIMIS, TTItems.BRAIN.get(), 16, 4);
        loot.add(TTAspects.EXANIMIS, TTItems.BRAIN.get(), 16, 1);
        loot.add(TTAspects.FABRICO, TTItems.SMELTER_BASIC.get(), 16, 1);
        loot.add(TTAspects.INSTRUMENTUM, TTItems.THAUMIUM_PICKAXE.get(), 1, 1);
        loot.add(TTAspects.INSTRUMENTUM, TTItems.THAUMIUM_HOE.get(), 1, 1);
        loot.add(TTAspects.AVERSIO, TTItems.THAUMIUM_SWORD.get(), 1, 1);
        loot.add(TTAspects.INSTRUMENTUM, TTItems.THAUMIUM_SHOVEL.get(), 1, 1);
        loot.add(TTAspects.INSTRUMENTUM, TTItems.THAUMIUM_AXE.get(), 1, 1);
        // Goes through the table directly instead of add() to place the yellow nitor at index 1.
        // At that point the LUX list holds glowstone dust and then bright nitor, so the nitor
        // lands between them; total weight and chances are unchanged, only the order of draws that
        // map to each row.
        loot.add(TTAspects.MOTUS, TTItems.STONE_ARCANE_BRICK.get(), 8, 1);
        // Inserted second in the lux list rather than appended.
        loot.table.computeIfAbsent(TTAspects.LUX, ignored -> new ArrayList<>())
                .add(1, new Entry(new ItemStack(TTItems.NITORS.get(DyeColor.YELLOW).get(), 4), 1));
        loot.add(TTAspects.PERMUTATIO, TTItems.RAW_CINNABAR.get(), 4, 1);
        loot.add(TTAspects.POTENTIA, TTItems.ALUMENTUM.get(), 12, 1);
        loot.add(TTAspects.ALKIMIA, TTItems.QUICKSILVER.get(), 16, 1);
        loot.add(TTAspects.VITIUM, TTItems.TAINTED_GOO.get(), 4, 1);
        // Each of the eight seals is a separate HUMANUS row with weight 1.
        for (var seal : List.of(TTItems.SEAL_FILL.get(), TTItems.SEAL_EMPTY.get(),
                TTItems.SEAL_PICKUP.get(), TTItems.SEAL_HARVEST.get(), TTItems.SEAL_GUARD.get(),
                TTItems.SEAL_LUMBER.get(), TTItems.SEAL_USE.get(), TTItems.SEAL_BUTCHER.get()))
            loot.add(TTAspects.HUMANUS, seal, 1, 1);
        loot.add(TTAspects.AURAM, TTItems.PHIAL.get(), 2, 1);
    }
}
