/*
 * Holds the mob aspect data: seventeen aspects, three items registered per aspect, and a table
 * giving each summonable mob id three aspects. register fills ITEMS, and it must run before stack
 * is called, because stack looks its items up there. MOBS is built once, when the class loads.
 * SUMMON_ORDER lists the same twenty-nine ids as the base table, in the same order, and supplies
 * an ordering that MOBS itself lacks. Variant mobs appear only in MOBS.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/**
 * Mob aspect items and the aspects of every mob.
 */
public final class MobAspects {
    /** Each aspect is registered in three forms: 0 normal, 1 condensed, 2 infused. */
    public static final List<MobAspect> ASPECTS = List.of(
            MobAspect.AQUA, MobAspect.HUMANUS, MobAspect.AER, MobAspect.VOLATUS,
            MobAspect.IGNIS, MobAspect.PRAECANTATIO, MobAspect.EXANIMIS, MobAspect.CORPUS,
            MobAspect.BESTIA, MobAspect.VENENUM, MobAspect.TERRA, MobAspect.ALIENIS,
            MobAspect.ITER, MobAspect.METALLUM, MobAspect.LIMUS, MobAspect.PANNUS,
            MobAspect.MESSIS);

    /**
     * The LinkedHashMap keeps entries in ASPECTS order. Each value is a three-slot array indexed
     * by form. The map stays empty until register runs.
     */
    public static final Map<MobAspect, DeferredItem<MobAspectItem>[]> ITEMS = new LinkedHashMap<>();

    /**
     * The unchecked warning comes from creating the array as a raw DeferredItem[3], since Java
     * cannot create an array of a parameterised type directly.
     */
    @SuppressWarnings("unchecked")
    public static void register() {
        // For each aspect this registers "mob_aspect_" + tag, then the same id with "_condensed"
        // and with "_infused", for 51 items in all.
        for (MobAspect aspect : ASPECTS) {
            DeferredItem<MobAspectItem>[] forms = new DeferredItem[3];
            for (int form = 0; form < 3; form++) {
                // The lambda may capture only effectively final locals, so it gets this copy of
                // the counter. The supplier runs later, when the registry builds the item.
                int f = form;
                forms[form] = ThaumicTinkererModern.ITEMS.register(
                        "mob_aspect_" + aspect.tag() + (form == 0 ? "" : form == 1 ? "_condensed" : "_infused"),
                        () -> new MobAspectItem(aspect, f));
            }
            ITEMS.put(aspect, forms);
        }
    }

    /**
     * Throws NullPointerException if register has not run or the aspect is not in ASPECTS. Throws
     * ArrayIndexOutOfBoundsException for a form outside 0 to 2.
     */
    public static ItemStack stack(MobAspect aspect, int form) {
        return new ItemStack(ITEMS.get(aspect)[form].get());
    }

    /** Mob ids in summoning order. */
    public static final List<String> SUMMON_ORDER = List.of(
            "minecraft:snow_golem", "minecraft:bat", "minecraft:blaze",
            "thaumaturge:brainy_zombie", "thaumaturge:firebat", "minecraft:cave_spider",
            "minecraft:chicken", "minecraft:cow", "minecraft:creeper", "minecraft:enderman",
            "minecraft:ghast", "minecraft:horse", "minecraft:iron_golem", "minecraft:magma_cube",
            "minecraft:mooshroom", "minecraft:ocelot", "minecraft:pig",
            "minecraft:zombified_piglin", "minecraft:sheep", "minecraft:silverfish",
            "minecraft:skeleton", "minecraft:slime", "minecraft:spider", "minecraft:squid",
            "minecraft:villager", "thaumaturge:wisp", "minecraft:witch", "minecraft:wolf",
            "minecraft:zombie");

    public static final Map<String, List<MobAspect>> MOBS = mobTable();

    public static Map<String, List<MobAspect>> mobTable() {
        // Map.ofEntries is immutable and throws on a duplicate key, so it is copied into a HashMap
        // so that variants can be added below. Every list holds exactly three aspects and may
        // repeat one; blaze, for example, holds IGNIS three times.
        HashMap<String, List<MobAspect>> aspectsByMob = new HashMap<>(Map.ofEntries(
                Map.entry("minecraft:snow_golem", List.of(MobAspect.AQUA, MobAspect.AQUA, MobAspect.HUMANUS)),
                Map.entry("minecraft:bat", List.of(MobAspect.AER, MobAspect.AER, MobAspect.VOLATUS)),
                Map.entry("minecraft:blaze", List.of(MobAspect.IGNIS, MobAspect.IGNIS, MobAspect.IGNIS)),
                Map.entry("thaumaturge:brainy_zombie", List.of(MobAspect.PRAECANTATIO, MobAspect.EXANIMIS, MobAspect.CORPUS)),
                Map.entry("thaumaturge:firebat", List.of(MobAspect.VOLATUS, MobAspect.IGNIS, MobAspect.PRAECANTATIO)),
                Map.entry("minecraft:cave_spider", List.of(MobAspect.BESTIA, MobAspect.VENENUM, MobAspect.VENENUM)),
                Map.entry("minecraft:chicken", List.of(MobAspect.MESSIS, MobAspect.VOLATUS, MobAspect.BESTIA)),
                Map.entry("minecraft:cow", List.of(MobAspect.BESTIA, MobAspect.TERRA, MobAspect.BESTIA)),
                Map.entry("minecraft:creeper", List.of(MobAspect.PRAECANTATIO, MobAspect.BESTIA, MobAspect.ALIENIS)),
                Map.entry("minecraft:enderman", List.of(MobAspect.ALIENIS, MobAspect.ALIENIS, MobAspect.HUMANUS)),
                Map.entry("minecraft:ghast", List.of(MobAspect.IGNIS, MobAspect.VOLATUS, MobAspect.VOLATUS)),
                Map.entry("minecraft:horse", List.of(MobAspect.BESTIA, MobAspect.BESTIA, MobAspect.ITER)),
                Map.entry("minecraft:iron_golem", List.of(MobAspect.METALLUM, MobAspect.METALLUM, MobAspect.HUMANUS)),
                Map.entry("minecraft:magma_cube", List.of(MobAspect.IGNIS, MobAspect.LIMUS, MobAspect.LIMUS)),
                Map.entry("minecraft:mooshroom", List.of(MobAspect.BESTIA, MobAspect.TERRA, MobAspect.MESSIS)),
                Map.entry("minecraft:ocelot", List.of(MobAspect.BESTIA, MobAspect.TERRA, MobAspect.ALIENIS)),
                Map.entry("minecraft:pig", List.of(MobAspect.BESTIA, MobAspect.TERRA, MobAspect.ITER)),
                Map.entry("minecraft:zombified_piglin", List.of(MobAspect.EXANIMIS, MobAspect.CORPUS, MobAspect.IGNIS)),
                Map.entry("minecraft:sheep", List.of(MobAspect.TERRA, MobAspect.PANNUS, MobAspect.BESTIA)),
                Map.entry("minecraft:silverfish", List.of(MobAspect.METALLUM, MobAspect.METALLUM, MobAspect.TERRA)),
                Map.entry("minecraft:skeleton", List.of(MobAspect.EXANIMIS, MobAspect.HUMANUS, MobAspect.EXANIMIS)),
                Map.entry("minecraft:slime", List.of(MobAspect.LIMUS, MobAspect.LIMUS, MobAspect.BESTIA)),
                Map.entry("minecraft:spider", List.of(MobAspect.BESTIA, MobAspect.EXANIMIS, MobAspect.EXANIMIS)),
                Map.entry("minecraft:squid", List.of(MobAspect.AQUA, MobAspect.AQUA, MobAspect.AQUA)),
                Map.entry("minecraft:villager", List.of(MobAspect.HUMANUS, MobAspect.HUMANUS, MobAspect.HUMANUS)),
                Map.entry("thaumaturge:wisp", List.of(MobAspect.AER, MobAspect.PRAECANTATIO, MobAspect.PRAECANTATIO)),
                Map.entry("minecraft:witch", List.of(MobAspect.PRAECANTATIO, MobAspect.EXANIMIS, MobAspect.ALIENIS)),
                Map.entry("minecraft:wolf", List.of(MobAspect.BESTIA, MobAspect.BESTIA, MobAspect.BESTIA)),
                Map.entry("minecraft:zombie", List.of(MobAspect.CORPUS, MobAspect.CORPUS, MobAspect.EXANIMIS))));
        // Variants share the aspects of their parent mob.
        aspectsByMob.put("thaumaturge:giant_brainy_zombie", aspectsByMob.get("thaumaturge:brainy_zombie"));
        // A variant gets the very same immutable list object as its parent. A missing parent would
        // yield null, and Map.copyOf below would throw.
        aspectsByMob.put("minecraft:wither_skeleton", aspectsByMob.get("minecraft:skeleton"));
        aspectsByMob.put("minecraft:zombie_villager", aspectsByMob.get("minecraft:zombie"));
        aspectsByMob.put("minecraft:cat", aspectsByMob.get("minecraft:ocelot"));
        // These four horse variants make eight variants in all, for thirty-seven ids in the table.
        for (String horse : List.of("donkey", "mule", "skeleton_horse", "zombie_horse"))
            aspectsByMob.put("minecraft:" + horse, aspectsByMob.get("minecraft:horse"));
        // Map.copyOf gives an unmodifiable map with no fixed iteration order.
        return Map.copyOf(aspectsByMob);
    }
}
