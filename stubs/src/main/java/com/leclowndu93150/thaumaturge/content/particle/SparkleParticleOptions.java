// Stand-in for the magic mod: the options of its sparkle particle.
package com.leclowndu93150.thaumaturge.content.particle;

import com.leclowndu93150.thaumaturge.registry.TTRegistries;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.particles.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record SparkleParticleOptions(int color, float scale, int frame, float gravity, float drift, int lifetime, boolean glow) implements ParticleOptions {
    public static final MapCodec<SparkleParticleOptions> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(Codec.INT.fieldOf("color").forGetter(SparkleParticleOptions::color),
            Codec.FLOAT.fieldOf("scale").forGetter(SparkleParticleOptions::scale), Codec.INT.fieldOf("frame").forGetter(SparkleParticleOptions::frame),
            Codec.FLOAT.fieldOf("gravity").forGetter(SparkleParticleOptions::gravity), Codec.FLOAT.fieldOf("drift").forGetter(SparkleParticleOptions::drift),
            Codec.INT.fieldOf("lifetime").forGetter(SparkleParticleOptions::lifetime), Codec.BOOL.fieldOf("glow").forGetter(SparkleParticleOptions::glow)).apply(i, SparkleParticleOptions::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, SparkleParticleOptions> STREAM_CODEC = StreamCodec.of((b, o) -> {
        b.writeInt(o.color); b.writeFloat(o.scale); b.writeInt(o.frame); b.writeFloat(o.gravity); b.writeFloat(o.drift); b.writeInt(o.lifetime); b.writeBoolean(o.glow);
    }, b -> new SparkleParticleOptions(b.readInt(), b.readFloat(), b.readInt(), b.readFloat(), b.readFloat(), b.readInt(), b.readBoolean()));

    @Override public ParticleType<?> getType() { return TTRegistries.SPARKLE.get(); }
}
