/*
 * Declares two stateless data-load conditions. "bedrock_enabled" follows
 * TinkererConfig.bedrockEnabled and "kami_enabled" follows KamiStartupConfig.enabled. Both use
 * unit codecs, so a condition needs only its type, and both are registered through a deferred
 * register that init must attach to the mod event bus.
 */
package xyz.eldetix.thaumaturgetinker.world;

import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import xyz.eldetix.thaumaturgetinker.KamiStartupConfig;
import xyz.eldetix.thaumaturgetinker.TinkererConfig;

public record BedrockDimensionCondition() implements ICondition {
    public static final MapCodec<BedrockDimensionCondition> CODEC = MapCodec.unit(new BedrockDimensionCondition());
    private static final DeferredRegister<MapCodec<? extends ICondition>> REGISTER =
            DeferredRegister.create(NeoForgeRegistries.CONDITION_SERIALIZERS, "thaumaturgetinker");

    public record KamiEnabled() implements ICondition {
        public static final MapCodec<KamiEnabled> CODEC = MapCodec.unit(new KamiEnabled());

        @Override
        public boolean test(IContext context) {
            return KamiStartupConfig.enabled();
        }

        @Override
        public MapCodec<? extends ICondition> codec() {
            return CODEC;
        }
    }

    static {
        // The static block runs when the class initializes, which is before init can run, so both
        // entries are queued by the time the register is attached.
        REGISTER.register("bedrock_enabled", () -> CODEC);
        REGISTER.register("kami_enabled", () -> KamiEnabled.CODEC);
    }

    public static void init(IEventBus bus) {
        REGISTER.register(bus);
    }

    public static boolean enabled() {
        return TinkererConfig.bedrockEnabled();
    }

    @Override
    public boolean test(IContext context) {
        return enabled();
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
