// Stand-in for NeoForge: one loaded mod, its bus and its configs, read from config/<modid>-<type>.toml.
package net.neoforged.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, IEventBus eventBus) { this.modId = modId; this.eventBus = eventBus; }

    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
        // A startup config is read at once; the others when the loader loads configs.
        if (type == ModConfig.Type.STARTUP) loadConfig(type);
    }

    /** Host side: reads every registered config of the given type (defaults where the file is absent). */
    public void loadConfig(ModConfig.Type type) {
        ModConfigSpec spec = configs.get(type);
        if (spec == null) return;
        Path file = Path.of("config", modId + "-" + type.extension() + ".toml");
        try {
            spec.load(Files.exists(file) ? Files.readString(file) : "");
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }
}
