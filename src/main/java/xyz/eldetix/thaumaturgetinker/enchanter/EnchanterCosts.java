/*
 * Holds a fixed, insertion-ordered table of enchantments the enchanter can apply. Each row is
 * keyed by an enchantment id string and carries a texture path, a vanilla flag, a research code
 * and base amounts per aspect. The static block fills the table through add when the class loads
 * and then freezes it, so a duplicate id or a malformed pair list stops the class from
 * initialising. Entry.cost scales a row's base map for a chosen level, and allResearch gathers the
 * distinct research codes the table refers to.
 */
package xyz.eldetix.thaumaturgetinker.enchanter;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;

public final class EnchanterCosts {
    /**
     * One table row. An empty research string means no research is needed to select it. Base is
     * wrapped unmodifiable by add and keeps the order in which its aspects were listed.
     */
    public record Entry(String texture, boolean vanilla, String research, Map<ResourceKey<IAspect>, Integer> base) {
        /**
         * Builds a fresh mutable map on each call, in base order, so callers may merge into it or
         * alter it without touching the table. Levels outside 1 to 255 are rejected rather than
         * clamped.
         */
        public Map<ResourceKey<IAspect>, Integer> cost(int level) {
            if (level < 1 || level > 255) {
                throw new IllegalArgumentException("Invalid enchantment level");
            }

            // The multiplier grows faster than the level: level 1 gives 1.2, level 2 gives 2.8 and
            // level 3 gives 4.8. At the upper bound of 255 it is 13260, which keeps the largest
            // base amount in the table, 50, far below the int limit.
            double multiplier = level * (1.0 + level * 0.20);
            LinkedHashMap<ResourceKey<IAspect>, Integer> result = new LinkedHashMap<>();
            // The cast truncates each product toward zero, so small bases lose their fraction.
            // Protection's 7 Perditio at level 1 is 8.4 and becomes 8, while sharpness's 10 Ordo
            // at level 3 is exactly 48.
            base.forEach((aspect, amount) -> result.put(aspect, (int) (amount * multiplier)));
            return result;
        }
    }

    /**
     * Read-only once class initialisation ends, and iterated in the order the rows were added.
     */
    public static final Map<String, Entry> ENTRIES;

    static {
        // The table is built in a local map and published only once it is complete, so ENTRIES is
        // never seen half-filled.
        LinkedHashMap<String, Entry> entries = new LinkedHashMap<>();
        add(entries, "minecraft:protection", "thaumaturgetinker:textures/enchants/protection.png", true, "", TTAspects.TERRA, 10, TTAspects.PERDITIO, 7);
        add(entries, "minecraft:fire_protection", "thaumaturgetinker:textures/enchants/fireprotection.png", true, "", TTAspects.IGNIS, 10, TTAspects.PERDITIO, 3, TTAspects.AQUA, 4);
        add(entries, "minecraft:feather_falling", "thaumaturgetinker:textures/enchants/featherfalling.png", true, "", TTAspects.AER, 16, TTAspects.ORDO, 5);
        add(entries, "minecraft:blast_protection", "thaumaturgetinker:textures/enchants/blastprotection.png", true, "", TTAspects.TERRA, 5, TTAspects.IGNIS, 5, TTAspects.PERDITIO, 8);
        add(entries, "minecraft:projectile_protection", "thaumaturgetinker:textures/enchants/projectileprotection.png", true, "", TTAspects.AER, 10, TTAspects.PERDITIO, 7);
        add(entries, "minecraft:respiration", "thaumaturgetinker:textures/enchants/respiration.png", true, "", TTAspects.AQUA, 10, TTAspects.AER, 8, TTAspects.ORDO, 5);
        add(entries, "minecraft:aqua_affinity", "thaumaturgetinker:textures/enchants/aquaaffinity.png", true, "", TTAspects.AQUA, 25, TTAspects.ORDO, 20, TTAspects.TERRA, 5);
        add(entries, "minecraft:thorns", "thaumaturgetinker:textures/enchants/thorns.png", true, "", TTAspects.TERRA, 10, TTAspects.PERDITIO, 12);
        add(entries, "minecraft:sharpness", "thaumaturgetinker:textures/enchants/sharpness.png", true, "", TTAspects.ORDO, 10);
        add(entries, "minecraft:smite", "thaumaturgetinker:textures/enchants/smite.png", true, "", TTAspects.ORDO, 5, TTAspects.AER, 5);
        add(entries, "minecraft:bane_of_arthropods", "thaumaturgetinker:textures/enchants/baneofawfulturds.png", true, "", TTAspects.ORDO, 5, TTAspects.IGNIS, 5);
        add(entries, "minecraft:knockback", "thaumaturgetinker:textures/enchants/knockback.png", true, "", TTAspects.PERDITIO, 5, TTAspects.AER, 10);
        add(entries, "minecraft:fire_aspect", "thaumaturgetinker:textures/enchants/fireaspect.png", true, "", TTAspects.IGNIS, 15, TTAspects.TERRA, 4);
        add(entries, "minecraft:looting", "thaumaturgetinker:textures/enchants/looting.png", true, "", TTAspects.AER, 10, TTAspects.IGNIS, 10, TTAspects.AQUA, 10, TTAspects.TERRA, 10, TTAspects.ORDO, 15, TTAspects.PERDITIO, 15);
        add(entries, "minecraft:efficiency", "thaumaturgetinker:textures/enchants/efficiency.png", true, "", TTAspects.PERDITIO, 12, TTAspects.TERRA, 4);
        add(entries, "minecraft:silk_touch", "thaumaturgetinker:textures/enchants/silktouch.png", true, "", TTAspects.ORDO, 50, TTAspects.TERRA, 10, TTAspects.PERDITIO, 10);
        add(entries, "minecraft:unbreaking", "thaumaturgetinker:textures/enchants/unbreaking.png", true, "", TTAspects.ORDO, 15, TTAspects.AQUA, 8, TTAspects.TERRA, 8);
        add(entries, "minecraft:fortune", "thaumaturgetinker:textures/enchants/fortune.png", true, "", TTAspects.AER, 10, TTAspects.IGNIS, 10, TTAspects.AQUA, 10, TTAspects.TERRA, 10, TTAspects.ORDO, 15, TTAspects.PERDITIO, 15);
        add(entries, "minecraft:power", "thaumaturgetinker:textures/enchants/power.png", true, "", TTAspects.TERRA, 5, TTAspects.ORDO, 10);
        add(entries, "minecraft:punch", "thaumaturgetinker:textures/enchants/punch.png", true, "", TTAspects.AER, 4, TTAspects.TERRA, 10, TTAspects.PERDITIO, 5);
        add(entries, "minecraft:flame", "thaumaturgetinker:textures/enchants/flame.png", true, "", TTAspects.PERDITIO, 5, TTAspects.IGNIS, 20, TTAspects.TERRA, 5);
        add(entries, "minecraft:infinity", "thaumaturgetinker:textures/enchants/infinity.png", true, "", TTAspects.PERDITIO, 40, TTAspects.ORDO, 40, TTAspects.TERRA, 10);
        add(entries, "minecraft:lure", "thaumaturgetinker:textures/enchants/lure.png", true, "", TTAspects.AQUA, 20, TTAspects.AER, 20);
        add(entries, "minecraft:luck_of_the_sea", "thaumaturgetinker:textures/enchants/luckofthesea.png", true, "", TTAspects.PERDITIO, 20, TTAspects.AQUA, 20);
        // Rows from here on carry a research code, and only these contribute to allResearch; every
        // row above passes an empty one.
        add(entries, "thaumaturgetinker:ascent_boost", "thaumaturgetinker:textures/enchants/ascentboost.png", false, "TTENCH_ASCENT_BOOST", TTAspects.PERDITIO, 8, TTAspects.AER, 10);
        add(entries, "thaumaturgetinker:slow_fall", "thaumaturgetinker:textures/enchants/slowfall.png", false, "TTENCH_SLOW_FALL", TTAspects.ORDO, 8, TTAspects.AER, 10);
        add(entries, "thaumaturgetinker:auto_smelt", "thaumaturgetinker:textures/enchants/autosmelt.png", false, "TTENCH_AUTO_SMELT", TTAspects.PERDITIO, 20, TTAspects.IGNIS, 30);
        add(entries, "thaumaturgetinker:desintegrate", "thaumaturgetinker:textures/enchants/desintegrate.png", false, "TTENCH_DESINTEGRATE", TTAspects.PERDITIO, 25, TTAspects.AER, 10, TTAspects.TERRA, 10);
        add(entries, "thaumaturgetinker:quick_draw", "thaumaturgetinker:textures/enchants/quickdraw.png", false, "TTENCH_QUICK_DRAW", TTAspects.ORDO, 10, TTAspects.AER, 10, TTAspects.AQUA, 5);
        add(entries, "thaumaturgetinker:vampirism", "thaumaturgetinker:textures/enchants/vamprisim.png", false, "TTENCH_VAMPIRISM", TTAspects.PERDITIO, 8, TTAspects.IGNIS, 10, TTAspects.AQUA, 10);
        add(entries, "thaumaturgetinker:focused_strike", "thaumaturgetinker:textures/enchants/focusedstrikes.png", false, "TTENCH_FOCUSED", TTAspects.ORDO, 12, TTAspects.AER, 10, TTAspects.AQUA, 10);
        add(entries, "thaumaturgetinker:dispersed_strikes", "thaumaturgetinker:textures/enchants/dispersedstrikes.png", false, "TTENCH_DISPERSED", TTAspects.PERDITIO, 12, TTAspects.IGNIS, 10, TTAspects.TERRA, 10);
        add(entries, "thaumaturgetinker:valiance", "thaumaturgetinker:textures/enchants/valiance.png", false, "TTENCH_VALIANCE", TTAspects.ORDO, 12, TTAspects.IGNIS, 10, TTAspects.TERRA, 10);
        add(entries, "thaumaturgetinker:final_strike", "thaumaturgetinker:textures/enchants/finalstrike.png", false, "TTENCH_FINAL", TTAspects.PERDITIO, 16, TTAspects.IGNIS, 16);
        add(entries, "thaumaturgetinker:tunnel", "thaumaturgetinker:textures/enchants/tunnel.png", false, "TTENCH_TUNNEL", TTAspects.TERRA, 16, TTAspects.ORDO, 16);
        add(entries, "thaumaturgetinker:shatter", "thaumaturgetinker:textures/enchants/shatter.png", false, "TTENCH_SHATTER", TTAspects.TERRA, 16, TTAspects.PERDITIO, 16);
        add(entries, "thaumaturgetinker:shockwave", "thaumaturgetinker:textures/enchants/shockwave.png", false, "TTENCH_SHOCKWAVE", TTAspects.TERRA, 16, TTAspects.AER, 16);
        add(entries, "thaumaturgetinker:pounce", "thaumaturgetinker:textures/enchants/pounce.png", false, "TTENCH_POUNCE", TTAspects.TERRA, 16, TTAspects.AER, 16);
        ENTRIES = Collections.unmodifiableMap(entries);
    }

    /**
     * Pairs must alternate an aspect key and an Integer amount. An odd count throws
     * ArrayIndexOutOfBoundsException on the missing amount, and a wrong type throws
     * ClassCastException; both happen inside the static block and so stop the class from loading.
     * Repeating an aspect keeps only its last amount, placed where the aspect first appeared.
     */
    private static void add(Map<String, Entry> entries, String key, String texture, boolean vanilla, String research, Object... pairs) {
        LinkedHashMap<ResourceKey<IAspect>, Integer> base = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            base.put((ResourceKey<IAspect>) pairs[i], (Integer) pairs[i + 1]);
        }

        // put returns the previous row for the key, so a non-null result means the id was listed
        // twice. The row has already been replaced at that point, but the exception aborts
        // initialisation anyway.
        if (entries.put(key, new Entry(texture, vanilla, research, Collections.unmodifiableMap(base))) != null) {
            throw new IllegalStateException("Duplicate enchanter cost: " + key);
        }
    }

    /**
     * Returns each distinct non-empty research code once, in no defined order, as an unmodifiable
     * set. EnchanterProcess.load passes this set so that every research code counts as known.
     */
    public static Set<String> allResearch() {
        HashSet<String> result = new HashSet<>();
        for (Entry entry : ENTRIES.values()) {
            if (!entry.research().isEmpty()) {
                result.add(entry.research());
            }
        }
        return Collections.unmodifiableSet(result);
    }

    private EnchanterCosts() {
    }
}
