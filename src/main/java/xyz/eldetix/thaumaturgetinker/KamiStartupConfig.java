/*
 * Defines one startup-type boolean, general.kami.forceenabled with default true, that gates KAMI
 * content. register attaches the spec to the mod container and throws if it is not loaded right
 * after, because registries depend on it; enabled treats an unloaded spec as enabled, so early
 * callers see the default.
 */
package xyz.eldetix.thaumaturgetinker;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class KamiStartupConfig {
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.BooleanValue FORCE_ENABLED;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("general");
        FORCE_ENABLED = builder
                .comment("Build164 general.kami.forceenabled; registry-affecting setting, applied on application startup.")
                .define("kami.forceenabled", true);
        builder.pop();
        SPEC = builder.build();
    }

    public static void register(ModContainer container) {
        container.registerConfig(ModConfig.Type.STARTUP, SPEC);
        if (!SPEC.isLoaded()) {
            throw new IllegalStateException("KAMI startup config must load before registries");
        }
    }

    public static boolean enabled() {
        return !SPEC.isLoaded() || FORCE_ENABLED.get();
    }
}
