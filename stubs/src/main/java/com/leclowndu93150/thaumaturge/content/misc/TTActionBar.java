// Stand-in for the magic mod: sends a translated purple message to a player's action bar.
package com.leclowndu93150.thaumaturge.content.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class TTActionBar {
    public static void sendPurple(Player player, String key) { player.displayClientMessage(Component.translatable(key).withStyle(ChatFormatting.DARK_PURPLE), true); }
}
