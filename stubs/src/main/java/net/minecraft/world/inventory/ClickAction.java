// Stand-in for Minecraft: primary or secondary mouse click.
package net.minecraft.world.inventory;

public enum ClickAction { PRIMARY, SECONDARY }
