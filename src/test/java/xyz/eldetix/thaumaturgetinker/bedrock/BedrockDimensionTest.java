/*
 * Loads the mod's bedrock dimension and scans newly generated chunks for blocks other than
 * bedrock, to check ore veins against the common config's density and blacklist. Each check uses a
 * chunk not generated before, because a generated chunk keeps its blocks; the config file is
 * rewritten and reloaded between checks and removed in a finally block, so later tests see the
 * defaults.
 */
package xyz.eldetix.thaumaturgetinker.bedrock;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

/** The bedrock dimension comes from the mod's data, and its new chunks carry ore veins by density and blacklist. */
class BedrockDimensionTest {
    private final Launcher.Game game = Launcher.boot();
    /**
     * Null when the dimension is not loaded, which the test asserts first.
     */
    private final ServerLevel bedrock = game.server().getLevel(
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "bedrock")));

    /** Makes the chunk and counts its blocks other than bedrock, by block. */
    private Map<Block, Integer> chunk(int cx, int cz) {
        Map<Block, Integer> found = new HashMap<>();
        // Getting the chunk generates it fully, so the scan below reads generated blocks.
        bedrock.getChunk(cx, cz);
        // Scans the 16 × 256 × 16 column from y 0 to 255, matching the dimension height of 256
        // asserted in the test.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(cx * 16, 0, cz * 16), new BlockPos(cx * 16 + 15, 255, cz * 16 + 15))) {
            Block block = bedrock.getBlockState(pos).getBlock();
            // merge starts a block at 1 and adds 1 for each further one found.
            if (block != Blocks.BEDROCK) found.merge(block, 1, Integer::sum);
        }
        return found;
    }

    @Test
    void newChunksCarryOresInTheirBedrockByDensityAndBlacklist() throws Exception {
        assertNotNull(bedrock, "the dimension loads from data/thaumaturgetinker/dimension/bedrock.json");
        assertEquals(256, bedrock.dimensionType().height());
        // A chunk far from the others, generated with the default config.
        Map<Block, Integer> ores = chunk(437, 0);
        assertFalse(ores.isEmpty(), "one cluster of veins with the default density");
        // The Map is only used for its key set: iron and gold ores in both stone and deepslate
        // forms are allowed, and anything else fails with the found map in the message.
        assertTrue(Map.of(Blocks.IRON_ORE, 0, Blocks.DEEPSLATE_IRON_ORE, 0, Blocks.GOLD_ORE, 0, Blocks.DEEPSLATE_GOLD_ORE, 0).keySet().containsAll(ores.keySet()), ores.toString());

        Path file = Path.of("config", "thaumaturgetinker-common.toml");
        Files.createDirectories(file.getParent());
        try {
            Files.writeString(file, "bedrockOreDensity = 4\nbedrockOreBlacklist = [\"oreIron\"]\n");
            // Reloading the COMMON config applies the file to chunks generated from now on.
            game.container().loadConfig(ModConfig.Type.COMMON);
            // Two chunks are merged to lower the chance that a dense config still yields nothing.
            Map<Block, Integer> gold = chunk(438, 0);
            gold.putAll(chunk(439, 0));
            assertFalse(gold.isEmpty());
            assertFalse(gold.containsKey(Blocks.IRON_ORE) || gold.containsKey(Blocks.DEEPSLATE_IRON_ORE), "a blacklisted ore never appears: " + gold);

            // Without a blacklist key, only the density is changed.
            Files.writeString(file, "bedrockOreDensity = 0\n");
            game.container().loadConfig(ModConfig.Type.COMMON);
            assertEquals(Map.of(), chunk(440, 0), "no clusters with density 0");
        } finally {
            // Runs even when an assertion fails, so the defaults come back for later tests.
            Files.deleteIfExists(file);
            game.container().loadConfig(ModConfig.Type.COMMON);
        }
    }
}
