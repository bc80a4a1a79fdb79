// Stand-in for the magic mod: a wand rod: vis capacity per aspect (in vis) and what it does each tick while a player carries the wand.
package com.leclowndu93150.thaumaturge.api.wands;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public record WandRod(int capacity, int craftCost, ResourceLocation texture, OnUpdate onUpdate, boolean regenerates, boolean staff, boolean glowing, ResourceLocation id) {
    public static final ResourceKey<Registry<WandRod>> REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("thaumaturge", "wand_rod"));

    public interface OnUpdate { void onUpdate(ItemStack wand, Player player); }
}
