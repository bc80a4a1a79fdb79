// Stand-in for Minecraft: anything that names an item (items, blocks).
package net.minecraft.world.level;

public interface ItemLike { net.minecraft.world.item.Item asItem(); }
