// Stand-in for the magic mod: a part of a spell, named by key.
package com.leclowndu93150.thaumaturge.api.spell.part;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record SpellPart() {
    public static final ResourceKey<Registry<SpellPart>> REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("thaumaturge", "spell_part"));
}
