package xyz.eldetix.thaumaturgetinker;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J2: runs in its own JVM and working folder (see the pom), with KAMI switched off at startup. */
class KamiDisabledTest {
    private static Launcher.Game game;

    @BeforeAll
    static void bootWithKamiOff() throws Exception {
        Path file = Path.of("config", "thaumaturgetinker-startup.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[general]\n# switched off for this run\nkami.forceenabled = false\n");
        game = Launcher.boot();
    }

    @Test
    void kamiSwitchOffIsReadAtStartupAndTheRestLoads() {
        assertTrue(KamiStartupConfig.SPEC.isLoaded());
        assertFalse(KamiStartupConfig.enabled());
        assertFalse(TinkererConfig.bedrockEnabled(), "the bedrock dimension needs KAMI content");
        assertInstanceOf(ThaumicTinkererModern.class, game.mod());
        game.tick(2);
    }
}
