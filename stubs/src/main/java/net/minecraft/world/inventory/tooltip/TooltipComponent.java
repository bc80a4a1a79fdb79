// Stand-in for Minecraft: data for a custom tooltip section.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {}
