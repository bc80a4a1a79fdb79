// Stand-in for the magic mod: the spell inscribed on a focus, a list of parts.
package com.leclowndu93150.thaumaturge.api.spell;

import com.leclowndu93150.thaumaturge.api.spell.part.SpellPart;
import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.resources.ResourceKey;

public record Spell(List<SpellNode> nodes) {
    public static final ResourceKey<SpellPart> ORIGIN = TTSpellParts.key("origin");
    public static final Codec<Spell> CODEC = SpellNode.CODEC.listOf().xmap(Spell::new, Spell::nodes);

    public Spell { nodes = List.copyOf(nodes); }
    public static Spell empty() { return new Spell(List.of()); }
    public boolean isEmpty() { return nodes.isEmpty(); }
}
