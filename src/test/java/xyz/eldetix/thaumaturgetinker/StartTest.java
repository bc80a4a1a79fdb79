/*
 * Boots with no config files written and checks the defaults: the mod is constructed, both config
 * specs are loaded, KAMI, infused fire and the bedrock dimension are on, the ore blacklist holds
 * only oreFirestone, and the booted player is in the server's player list.
 */
package xyz.eldetix.thaumaturgetinker;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

/** The mod loads with its default settings. */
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
        // Other tests act through game.player, which this shows is a logged-in member of the
        // player list.
        assertTrue(game.server().getPlayerList().getPlayers().contains(game.player()));
    }
}
