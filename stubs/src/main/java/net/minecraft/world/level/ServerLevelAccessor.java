// Stand-in for Minecraft: a level accessor that can reach its server level.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor { net.minecraft.server.level.ServerLevel getLevel(); }
