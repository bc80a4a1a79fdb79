/*
 * Builds a gameplay config spec with toggles for infused fire, water-to-cake, awakened chestplate
 * flight and placement mirror previews, plus the bedrock dimension id, ore cluster density and ore
 * blacklist. The accessor methods read these values but return the same defaults the spec defines
 * while it is not loaded, so they can be called before config loading. bedrockEnabled additionally
 * requires the KAMI startup switch.
 */
package xyz.eldetix.thaumaturgetinker;

import java.util.List;
import java.util.Set;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class TinkererConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLE_FIRE;
    public static final ModConfigSpec.BooleanValue ENABLE_CAKE;
    public static final ModConfigSpec.BooleanValue ENABLE_FLIGHT;
    public static final ModConfigSpec.BooleanValue SHOW_PLACEMENT_MIRROR_BLOCKS;
    public static final ModConfigSpec.IntValue BEDROCK_DIMENSION_ID;
    public static final ModConfigSpec.IntValue ORE_DENSITY;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ORE_BLACKLIST;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        ENABLE_FIRE = builder
                .comment("Build 164: enable infused fire transformations and spread.")
                .define("enableFire", true);
        ENABLE_CAKE = builder
                .comment("Build 164: Aer fire may transform source water into cake.")
                .define("enableCake", true);
        ENABLE_FLIGHT = builder
                .comment("Build 164: allow awakened ichorcloth chestplate flight.")
                .define("enableFlight", true);
        SHOW_PLACEMENT_MIRROR_BLOCKS = builder
                .comment("Display phantom preview blocks when holding the Worldshaper's Seeing Glass.")
                .define("placementMirror.blocks.show", true);
        BEDROCK_DIMENSION_ID = builder
                .comment("Legacy Bedrock dimension id; 0 disables portal access. Modern key: thaumaturgetinker:bedrock.")
                .defineInRange("bedrockDimensionID", -19, Integer.MIN_VALUE, Integer.MAX_VALUE);
        ORE_DENSITY = builder
                .comment("Build 164 vertical ore clusters per chunk (200 vein attempts per cluster).")
                .defineInRange("bedrockOreDensity", 1, 0, Integer.MAX_VALUE);
        ORE_BLACKLIST = builder
                .comment("Original OreDictionary names excluded from Bedrock generation.")
                .defineListAllowEmpty("bedrockOreBlacklist", List.of("oreFirestone"), () -> "oreFirestone", v -> v instanceof String);
        SPEC = builder.build();
    }

    /**
     * Off whenever KAMI is disabled, even with an unloaded spec; otherwise an unloaded spec counts
     * as on and a loaded one is off only for id 0.
     */
    public static boolean bedrockEnabled() {
        return KamiStartupConfig.enabled()
                && (!SPEC.isLoaded() || BEDROCK_DIMENSION_ID.get() != 0);
    }

    public static int oreDensity() {
        // Falls back to 1, the same as the defined default.
        return SPEC.isLoaded() ? ORE_DENSITY.get() : 1;
    }

    public static Set<String> oreBlacklist() {
        // Set.copyOf returns an immutable set and collapses duplicate names; the fallback matches
        // the list's default.
        return SPEC.isLoaded() ? Set.copyOf(ORE_BLACKLIST.get()) : Set.of("oreFirestone");
    }

    public static boolean flightEnabled() {
        return !SPEC.isLoaded() || ENABLE_FLIGHT.get();
    }

    public static boolean fireEnabled() {
        return !SPEC.isLoaded() || ENABLE_FIRE.get();
    }

    public static boolean cakeEnabled() {
        return !SPEC.isLoaded() || ENABLE_CAKE.get();
    }

    public static boolean showPlacementMirrorBlocks() {
        return !SPEC.isLoaded() || SHOW_PLACEMENT_MIRROR_BLOCKS.get();
    }
}
