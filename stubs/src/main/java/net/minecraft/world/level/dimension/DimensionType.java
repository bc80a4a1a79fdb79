// Stand-in for Minecraft: a dimension type: sky light, ceiling, build range and the effects id (other JSON fields are ignored).
package net.minecraft.world.level.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.ResourceLocation;

public record DimensionType(boolean hasSkyLight, boolean hasCeiling, int minY, int height, ResourceLocation effectsLocation) {
    public static final ResourceLocation OVERWORLD_EFFECTS = ResourceLocation.withDefaultNamespace("overworld");
    /**
     * Every field is optional with a default here, whereas the game's codec requires them, min_y
     * and height included.
     */
    public static final Codec<DimensionType> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.BOOL.optionalFieldOf("has_skylight", true).forGetter(DimensionType::hasSkyLight),
        Codec.BOOL.optionalFieldOf("has_ceiling", false).forGetter(DimensionType::hasCeiling),
        Codec.INT.optionalFieldOf("min_y", 0).forGetter(DimensionType::minY),
        Codec.INT.optionalFieldOf("height", 256).forGetter(DimensionType::height),
        ResourceLocation.CODEC.optionalFieldOf("effects", OVERWORLD_EFFECTS).forGetter(DimensionType::effectsLocation)).apply(i, DimensionType::new));
}
