// Stand-in for Minecraft: a player's 27-slot ender chest.
package net.minecraft.world.inventory;

public class PlayerEnderChestContainer extends net.minecraft.world.SimpleContainer {
	public PlayerEnderChestContainer() { super(27); }
}
