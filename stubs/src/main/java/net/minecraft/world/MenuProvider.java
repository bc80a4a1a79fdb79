// Stand-in for Minecraft: something that builds a menu for a player.
package net.minecraft.world;

public interface MenuProvider extends net.minecraft.world.inventory.MenuConstructor {
	net.minecraft.network.chat.Component getDisplayName();
}
