// Stand-in for NeoForge: config types.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;
        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }
}
