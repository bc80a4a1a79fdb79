// Stand-in for the magic mod: posted on the game bus before a spell is inscribed on a focus; cancelling stops it.
package com.leclowndu93150.thaumaturge.api.spell.event;

import com.leclowndu93150.thaumaturge.api.spell.Spell;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.*;

public class SpellInscribeEvent extends Event implements ICancellableEvent {
    private final Player player;
    private final ItemStack focus;
    private final Spell spell;

    public SpellInscribeEvent(Player player, ItemStack focus, Spell spell) { this.player = player; this.focus = focus; this.spell = spell; }
    public Player player() { return player; }
    public ItemStack focus() { return focus; }
    public Spell spell() { return spell; }
}
