/*
 * Holds a single client flag, classic, that is recomputed from the resource manager each time
 * client resources reload. Until the first reload it stays false, as a static boolean does by
 * default.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import java.util.List;

import net.minecraft.server.packs.resources.ResourceManager;

/**
 * State of the wings drawn on a player flying with the awakened chestplate: whether the classic
 * resource pack is active, read again on every client resource reload.
 */
public final class AwakenedWings {
    public static boolean classic;

    private AwakenedWings() {
    }

    /**
     * listResourceStacks returns every pack that supplies each texture, not only the top one. A
     * texture that the named pack provides therefore counts even when another pack overrides it.
     */
    public static void reloadClassicModelState(ResourceManager manager) {
        // The classic pack is active when any of the mod's textures comes from it.
        classic = manager.listResourceStacks("textures", id -> id.getNamespace().equals("thaumaturgetinker"))
                .values().stream()
                .flatMap(List::stream)
                .anyMatch(resource -> resource.sourcePackId().contains("classic_1_7_10"));
    }
}
