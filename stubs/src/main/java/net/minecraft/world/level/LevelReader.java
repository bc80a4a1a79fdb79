// Stand-in for Minecraft: read access to a level: chunks, heights, light, sky.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends SignalGetter {
    boolean isClientSide();
    RegistryAccess registryAccess();
    DimensionType dimensionType();
    ChunkAccess getChunk(int x, int z);
    int getHeight(Heightmap.Types type, int x, int z);
    int getMaxLocalRawBrightness(BlockPos pos);
    /**
     * Darkening comes off the combined light here, whereas Minecraft takes it off sky light alone.
     */
    default int getRawBrightness(BlockPos pos, int skyDarken) { return Math.max(0, getMaxLocalRawBrightness(pos) - (canSeeSky(pos) ? skyDarken : 0)); }
    default boolean canSeeSky(BlockPos pos) { return dimensionType().hasSkyLight() && pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()); }
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    default BlockGetter getChunkForCollisions(int x, int z) { return this; }
    @Override default int getHeight() { return dimensionType().height(); }
    @Override default int getMinBuildHeight() { return dimensionType().minY(); }
}
