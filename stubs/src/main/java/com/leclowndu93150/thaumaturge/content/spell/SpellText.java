// Stand-in for the magic mod: the translatable names and lines of its spell tooltips.
package com.leclowndu93150.thaumaturge.content.spell;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.spell.part.SpellPart;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceKey;

public final class SpellText {
    public static MutableComponent partName(ResourceKey<SpellPart> part) { return Component.translatable("spell_part." + part.location().toLanguageKey()); }
    public static MutableComponent aspectName(ResourceKey<IAspect> aspect) { return Component.translatable("aspect." + aspect.location().toLanguageKey()); }
    public static MutableComponent visCost(Component costs) { return Component.translatable("tooltip.thaumaturge.vis_cost", costs).withStyle(ChatFormatting.GRAY); }
}
