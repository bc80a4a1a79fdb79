// Stand-in for the magic mod: one part of a spell with its integer settings (e.g. "level").
package com.leclowndu93150.thaumaturge.api.spell;

import com.leclowndu93150.thaumaturge.api.spell.part.SpellPart;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public record SpellNode(ResourceKey<SpellPart> part, Map<String, Integer> settings) {
    public static final Codec<SpellNode> CODEC = RecordCodecBuilder.create(i -> i.group(ResourceKey.codec(SpellPart.REGISTRY_KEY).fieldOf("part").forGetter(SpellNode::part),
            Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("settings").forGetter(SpellNode::settings)).apply(i, SpellNode::new));
}
