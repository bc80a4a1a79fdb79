// Stand-in for Minecraft: a 16-wide column of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.*;

public abstract class ChunkAccess {
    protected final Level level; protected final ChunkPos chunkPos;
    protected ChunkAccess(Level level, ChunkPos pos) { this.level = level; this.chunkPos = pos; }
    public ChunkPos getPos() { return chunkPos; }
}
