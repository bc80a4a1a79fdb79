// Stand-in for Minecraft: one layer of a flat world: a block repeated height times.
package net.minecraft.world.level.levelgen.flat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public record FlatLayerInfo(int height, Block block) {
    public static final Codec<FlatLayerInfo> CODEC = RecordCodecBuilder.create(i -> i.group(Codec.intRange(0, 4064).fieldOf("height").forGetter(FlatLayerInfo::height),
        BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block").forGetter(FlatLayerInfo::block)).apply(i, FlatLayerInfo::new));
}
