// Stand-in for Minecraft: makes a level's terrain: a base block per position, plus decoration run once per new chunk.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.*;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkGenerator {
    public static final Codec<ChunkGenerator> CODEC = Codec.lazyInitialized(() -> BuiltInRegistries.CHUNK_GENERATOR.byNameCodec().dispatchStable(ChunkGenerator::codec, Function.identity()));
    protected abstract MapCodec<? extends ChunkGenerator> codec();
    /**
     * Empty here, whereas the game places the chunk's features and structures.
     */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structures) {}
    public int getSpawnHeight(LevelHeightAccessor level) { return 64; }
    public BlockState getBaseState(int x, int y, int z, LevelHeightAccessor level) { return Blocks.AIR.defaultBlockState(); }
    public int getBaseHeight(int x, int z, LevelHeightAccessor level) {
        for (int y = level.getMaxBuildHeight() - 1; y >= level.getMinBuildHeight(); y--) if (!getBaseState(x, y, z, level).isAir()) return y + 1;
        return level.getMinBuildHeight();
    }
}
