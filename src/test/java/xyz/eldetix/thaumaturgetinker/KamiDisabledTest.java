/*
 * Boots the game once for the class after writing a startup config that turns KAMI off, then
 * checks that the setting was read, that the bedrock dimension reports off, that the mod still
 * constructs, and that KAMI items, blocks, the warp gate block entity and the ichor pouch menu are
 * absent. Item counts tie the registry to the main ITEMS register and to itemEntries, and two
 * ticks show the game runs with the reduced content.
 */
package xyz.eldetix.thaumaturgetinker;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs in its own JVM and working folder (see the pom), with KAMI switched off at startup. */
class KamiDisabledTest {
    private static Launcher.Game game;

    @BeforeAll
    static void bootWithKamiOff() throws Exception {
        // A relative path, resolved against the working folder of this run, so the file lands in
        // the config folder that boot reads.
        Path file = Path.of("config", "thaumaturgetinker-startup.toml");
        // Does nothing when the folder already exists.
        Files.createDirectories(file.getParent());
        // The file must be written before Launcher.boot, since the startup config is read while
        // the mod is constructed.
        Files.writeString(file, "[general]\n# switched off for this run\nkami.forceenabled = false\n");
        game = Launcher.boot();
    }

    @Test
    void kamiSwitchOffIsReadAtStartupAndTheRestLoads() {
        assertTrue(KamiStartupConfig.SPEC.isLoaded());
        assertFalse(KamiStartupConfig.enabled());
        assertFalse(TinkererConfig.bedrockEnabled(), "the bedrock dimension needs KAMI content");
        assertInstanceOf(ThaumicTinkererModern.class, game.mod());
        for (String item : new String[] {"ichor_pick_gem", "ichorcloth_chest_gem", "sky_pearl", "ichor_pouch", "focus_recall", "warp_gate"}) {
            assertFalse(BuiltInRegistries.ITEM.containsKey(id(item)), item);
        }
        assertFalse(BuiltInRegistries.BLOCK.containsKey(id("warp_gate")));
        assertFalse(BuiltInRegistries.BLOCK.containsKey(id("bedrock_portal")));
        assertFalse(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id("warp_gate")));
        assertFalse(BuiltInRegistries.MENU.containsKey(id("ichor_pouch")));
        long registered = BuiltInRegistries.ITEM.keySet().stream().filter(key -> key.getNamespace().equals(ThaumicTinkererModern.MODID)).count();
        // Every registered mod item comes from ITEMS, so no other item register contributes while
        // KAMI is off.
        assertEquals(ThaumicTinkererModern.ITEMS.getEntries().size(), registered, "every item of the main register, and no other");
        assertEquals(ThaumicTinkererModern.ITEMS.getEntries().size(), ThaumicTinkererModern.itemEntries().size());
        // Passes as long as two server ticks run without throwing.
        game.tick(2);
    }

    /**
     * Builds an id in the mod's namespace from a path.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ThaumicTinkererModern.MODID, path);
    }
}
