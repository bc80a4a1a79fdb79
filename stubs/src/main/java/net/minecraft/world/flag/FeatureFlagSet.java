// Stand-in for Minecraft: the enabled feature flags (every feature is on in the stand-in).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    public static final FeatureFlagSet ALL = new FeatureFlagSet();
    private FeatureFlagSet() {}
}
