/*
 * A flat-world chunk generator whose biome decoration step places ore veins instead. For each
 * chunk, populate seeds a Random from the world seed and chunk coordinates, so the same chunk
 * always gets the same ores. It takes the ore entries from BedrockOres, filtered by the configured
 * blacklist, and places TinkererConfig.oreDensity clusters of 200 BedrockVeins calls each. The
 * static handlers register the codec as "thaumaturgetinker:bedrock" and clear the BedrockOres
 * cache whenever tags are updated.
 */
package xyz.eldetix.thaumaturgetinker.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import xyz.eldetix.thaumaturgetinker.TinkererConfig;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class BedrockChunkGenerator extends FlatLevelSource {
    /**
     * The codec carries only the flat settings, so saved worlds keep their layer configuration.
     */
    public static final MapCodec<BedrockChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            FlatLevelGeneratorSettings.CODEC.fieldOf("settings").forGetter(FlatLevelSource::settings)
    ).apply(instance, BedrockChunkGenerator::new));

    public BedrockChunkGenerator(FlatLevelGeneratorSettings settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.CHUNK_GENERATOR, helper ->
                helper.register(ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "bedrock"), CODEC));
    }

    @SubscribeEvent
    public static void onTagsUpdated(TagsUpdatedEvent event) {
        BedrockOres.clearCache();
    }

    @Override
    public void applyBiomeDecoration(WorldGenLevel world, ChunkAccess chunk, StructureManager structures) {
        ChunkPos pos = chunk.getPos();
        BedrockChunkGenerator.populate(world, pos.x, pos.z);
    }

    public static void populate(WorldGenLevel world, int cx, int cz) {
        // Per-chunk seed derived from the world seed and chunk coordinates.
        Random random = new Random(world.getSeed());
        // Halving, doubling and adding one forces an odd multiplier.
        long xs = random.nextLong() / 2L * 2L + 1L;
        long zs = random.nextLong() / 2L * 2L + 1L;
        // Addition binds tighter than XOR, so the seed is (cx * xs + cz * zs) ^ worldSeed.
        random.setSeed((long) cx * xs + (long) cz * zs ^ world.getSeed());
        // These three draws are discarded only to advance the sequence. Removing them would shift
        // every vein placed in existing worlds.
        random.nextInt(16);
        random.nextInt(128);
        random.nextInt(16);
        List<BedrockOres.Entry> entries = BedrockOres.entries(TinkererConfig.oreBlacklist());
        for (int cluster = 0; cluster < TinkererConfig.oreDensity(); cluster++) {
            // The column is fixed per cluster, and all 200 veins in it share this x and z.
            int x = 16 * cx + random.nextInt(16);
            int z = 16 * cz + random.nextInt(16);
            // One ore block is chosen per cluster.
            BlockState ore = BedrockOres.choose(random, entries).defaultBlockState();
            for (int i = 0; i < 200; i++) {
                // Heights run from 6 to 250 and sizes from 0 to 19.
                int y = random.nextInt(245) + 6;
                int size = random.nextInt(20);
                BedrockVeins.generate(world, random, x, y, z, size, ore);
            }
        }
    }

    @Override
    public int getSpawnHeight(LevelHeightAccessor level) {
        // Players spawn at a fixed height of 5.
        return 5;
    }
}
