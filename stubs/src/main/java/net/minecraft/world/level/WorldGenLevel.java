// Stand-in for Minecraft: the level view handed to chunk decoration.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor { long getSeed(); }
