// Stand-in for Minecraft: a chunk column position.
package net.minecraft.world.level;

public class ChunkPos {
    public final int x, z;
    public ChunkPos(int x, int z) { this.x = x; this.z = z; }
    public static long asLong(int x, int z) { return (long) x & 0xffffffffL | ((long) z & 0xffffffffL) << 32; }
    @Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }
    /**
     * Not Minecraft's mixing hash, but equal positions still hash equally, as equals requires.
     */
    @Override public int hashCode() { return 31 * x + z; }
}
