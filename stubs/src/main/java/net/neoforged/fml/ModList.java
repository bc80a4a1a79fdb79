// Stand-in for NeoForge: the loaded mods (the add-on, and the host's magic mod, Curios and JEI).
package net.neoforged.fml;

import java.util.Set;
import java.util.TreeSet;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * A fixed list here, unlike NeoForge's discovered mods.
     */
    private final Set<String> ids = new TreeSet<>(Set.of("minecraft", "neoforge", "thaumaturge", "curios", "jei"));

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return ids.contains(modId); }
    public void add(String modId) { ids.add(modId); }
}
