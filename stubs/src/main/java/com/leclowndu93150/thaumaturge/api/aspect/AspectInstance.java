// Stand-in for the magic mod: an amount of one aspect.
package com.leclowndu93150.thaumaturge.api.aspect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;

public record AspectInstance(Holder<IAspect> aspect, int amount) {
    public static final Codec<AspectInstance> CODEC = RecordCodecBuilder.create(i -> i.group(Aspects.HOLDER_CODEC.fieldOf("aspect").forGetter(AspectInstance::aspect),
            Codec.INT.fieldOf("amount").forGetter(AspectInstance::amount)).apply(i, AspectInstance::new));
}
