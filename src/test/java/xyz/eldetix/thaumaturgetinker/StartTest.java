package xyz.eldetix.thaumaturgetinker;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.world.level.Level;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

/** J1 (the part [start] covers) and J3: the mod loads with its settings, and the common settings apply. */
class StartTest {
    private final Launcher.Game game = Launcher.boot();

    @Test
    void modLoadsWithDefaultSettings() {
        assertInstanceOf(ThaumicTinkererModern.class, game.mod());
        assertTrue(KamiStartupConfig.SPEC.isLoaded(), "the startup config is read while the mod is constructed");
        assertTrue(KamiStartupConfig.enabled());
        assertTrue(TinkererConfig.SPEC.isLoaded(), "the common config is registered and loaded");
        assertTrue(TinkererConfig.fireEnabled());
        assertTrue(TinkererConfig.bedrockEnabled(), "the default bedrockDimensionID -19 keeps the portal on");
        assertEquals(Set.of("oreFirestone"), TinkererConfig.oreBlacklist());
        assertNotNull(game.server().getLevel(Level.OVERWORLD));
        assertTrue(game.server().getPlayerList().getPlayers().contains(game.player()));
    }

    @Test
    void commonSettingsFromTheFileTakeEffect() throws Exception {
        Path file = Path.of("config", "thaumaturgetinker-common.toml");
        Files.createDirectories(file.getParent());
        try {
            Files.writeString(file, """
                    enableFire = false
                    enableCake = false
                    enableFlight = false
                    placementMirror.blocks.show = false
                    bedrockDimensionID = 0
                    bedrockOreDensity = 3
                    bedrockOreBlacklist = ["oreIron", "oreGold", "oreIron"]
                    """);
            game.container().loadConfig(ModConfig.Type.COMMON);
            assertFalse(TinkererConfig.fireEnabled());
            assertFalse(TinkererConfig.cakeEnabled());
            assertFalse(TinkererConfig.flightEnabled());
            assertFalse(TinkererConfig.showPlacementMirrorBlocks());
            assertFalse(TinkererConfig.bedrockEnabled(), "0 turns the bedrock portal off");
            assertEquals(3, TinkererConfig.oreDensity());
            assertEquals(Set.of("oreIron", "oreGold"), TinkererConfig.oreBlacklist());

            // A density below the minimum is out of range and falls back to the default.
            Files.writeString(file, "bedrockOreDensity = -2\nbedrockDimensionID = 7\n");
            game.container().loadConfig(ModConfig.Type.COMMON);
            assertEquals(1, TinkererConfig.oreDensity());
            assertTrue(TinkererConfig.bedrockEnabled(), "any id but 0 keeps the portal on");
        } finally {
            Files.deleteIfExists(file);
            game.container().loadConfig(ModConfig.Type.COMMON);
        }
        assertTrue(TinkererConfig.fireEnabled());
        assertEquals(1, TinkererConfig.oreDensity());
    }
}
