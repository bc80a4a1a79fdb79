// Stand-in for Minecraft: a dimension as data: its type and its chunk generator.
package net.minecraft.world.level.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record LevelStem(Holder<DimensionType> type, ChunkGenerator generator) {
    public static final Codec<LevelStem> CODEC = RecordCodecBuilder.create(i -> i.group(
        RegistryFileCodec.create(Registries.DIMENSION_TYPE, DimensionType.DIRECT_CODEC).fieldOf("type").forGetter(LevelStem::type),
        ChunkGenerator.CODEC.fieldOf("generator").forGetter(LevelStem::generator)).apply(i, LevelStem::new));
}
