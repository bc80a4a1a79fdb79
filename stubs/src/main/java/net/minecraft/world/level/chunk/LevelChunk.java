// Stand-in for Minecraft: a chunk of a live level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.*;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(Level level, ChunkPos pos) { super(level, pos); }
    public Level getLevel() { return level; }
}
