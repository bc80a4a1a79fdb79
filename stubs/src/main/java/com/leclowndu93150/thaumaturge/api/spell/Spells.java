// Stand-in for the magic mod: reads a focus's spell; inscribe is what the focal manipulator does (posts SpellInscribeEvent, then writes).
package com.leclowndu93150.thaumaturge.api.spell;

import com.leclowndu93150.thaumaturge.api.spell.event.SpellInscribeEvent;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;

public final class Spells {
    public static Spell spellOf(ItemStack focus) { return focus.get(TTDataComponents.SPELL.get()); }

    public static boolean inscribe(Player player, ItemStack focus, Spell spell) {
        if (focus.isEmpty() || NeoForge.EVENT_BUS.post(new SpellInscribeEvent(player, focus, spell)).isCanceled()) return false;
        focus.set(TTDataComponents.SPELL.get(), spell);
        return true;
    }
}
