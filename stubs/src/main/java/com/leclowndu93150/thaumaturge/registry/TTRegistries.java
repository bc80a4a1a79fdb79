// Stand-in for the magic mod: its own registries (aspects, wand caps, wand rods; made on class load), its aspects and its particle type.
package com.leclowndu93150.thaumaturge.registry;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.wands.*;
import com.leclowndu93150.thaumaturge.content.aspect.AspectCombinations;
import com.leclowndu93150.thaumaturge.content.particle.SparkleParticleOptions;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.*;

public final class TTRegistries {
    public static final Registry<IAspect> ASPECTS = new RegistryBuilder<>(IAspect.REGISTRY_KEY).create();
    public static final Registry<WandCap> WAND_CAPS = new RegistryBuilder<>(WandCap.REGISTRY_KEY).create();
    public static final Registry<WandRod> WAND_RODS = new RegistryBuilder<>(WandRod.REGISTRY_KEY).create();
    public static final DeferredRegister<IAspect> ASPECT_ENTRIES = DeferredRegister.create(IAspect.REGISTRY_KEY, "thaumaturge");
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(Registries.PARTICLE_TYPE, "thaumaturge");
    public static final DeferredHolder<ParticleType<?>, ParticleType<SparkleParticleOptions>> SPARKLE = PARTICLES.register("sparkle", () -> new ParticleType<>(false) {
        @Override public MapCodec<SparkleParticleOptions> codec() { return SparkleParticleOptions.CODEC; }
        @Override public StreamCodec<? super RegistryFriendlyByteBuf, SparkleParticleOptions> streamCodec() { return SparkleParticleOptions.STREAM_CODEC; }
    });

    static {
        AspectCombinations.ASPECTS.forEach((key, aspect) -> ASPECT_ENTRIES.register(key.location().getPath(), () -> aspect));
    }
}
