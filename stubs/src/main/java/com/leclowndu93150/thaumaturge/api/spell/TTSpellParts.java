// Stand-in for the magic mod: the keys of its spell modifier parts.
package com.leclowndu93150.thaumaturge.api.spell;

import com.leclowndu93150.thaumaturge.api.spell.part.SpellPart;
import net.minecraft.resources.*;

public final class TTSpellParts {
    public static final ResourceKey<SpellPart> AMPLIFY = key("amplify"), EFFICIENT = key("efficient");

    static ResourceKey<SpellPart> key(String path) { return ResourceKey.create(SpellPart.REGISTRY_KEY, ResourceLocation.fromNamespaceAndPath("thaumaturge", path)); }
}
