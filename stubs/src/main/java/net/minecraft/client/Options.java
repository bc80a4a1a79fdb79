// Stand-in for Minecraft: client options.
package net.minecraft.client;

public class Options {
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    public boolean hideGui;
    /**
     * This stays null until assigned, while Minecraft's Options fills it with every key mapping.
     */
    public KeyMapping[] keyMappings;

    public OptionInstance<ParticleStatus> particles() { return particles; }
}
