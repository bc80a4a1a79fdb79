// Stand-in for Minecraft: a flat world generator: the settings' layers from the bottom of the level up.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public class FlatLevelSource extends ChunkGenerator {
    public static final MapCodec<FlatLevelSource> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(FlatLevelGeneratorSettings.CODEC.fieldOf("settings").forGetter(FlatLevelSource::settings)).apply(i, FlatLevelSource::new));
    private final FlatLevelGeneratorSettings settings;
    public FlatLevelSource(FlatLevelGeneratorSettings settings) { this.settings = settings; }
    public FlatLevelGeneratorSettings settings() { return settings; }
    @Override protected MapCodec<? extends ChunkGenerator> codec() { return CODEC; }
    @Override public BlockState getBaseState(int x, int y, int z, LevelHeightAccessor level) {
        List<BlockState> layers = settings.getLayers(); int i = y - level.getMinBuildHeight();
        return i >= 0 && i < layers.size() ? layers.get(i) : Blocks.AIR.defaultBlockState();
    }
    @Override public int getSpawnHeight(LevelHeightAccessor level) { return level.getMinBuildHeight() + Math.min(level.getHeight(), settings.getLayers().size()); }
}
