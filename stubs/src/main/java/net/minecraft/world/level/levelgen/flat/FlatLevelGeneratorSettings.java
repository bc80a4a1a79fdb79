// Stand-in for Minecraft: the layers of a flat world (bottom up), read from the dimension's generator settings.
package net.minecraft.world.level.levelgen.flat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.world.level.block.state.BlockState;

public class FlatLevelGeneratorSettings {
    /**
     * Unlike Minecraft, whose codec rejects layer heights summing past 4064, this one checks no
     * total.
     */
    public static final Codec<FlatLevelGeneratorSettings> CODEC = RecordCodecBuilder.create(i -> i.group(FlatLayerInfo.CODEC.listOf().fieldOf("layers").forGetter(s -> s.layersInfo)).apply(i, FlatLevelGeneratorSettings::new));
    private final List<FlatLayerInfo> layersInfo; private final List<BlockState> layers = new ArrayList<>();
    public FlatLevelGeneratorSettings(List<FlatLayerInfo> layers) { layersInfo = List.copyOf(layers); for (FlatLayerInfo l : layers) for (int k = 0; k < l.height(); k++) this.layers.add(l.block().defaultBlockState()); }
    public List<BlockState> getLayers() { return layers; }
}
