// Stand-in for Minecraft: sky settings per dimension type.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public abstract class DimensionSpecialEffects {
    public static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();
    private final float cloudLevel;

    public DimensionSpecialEffects(float cloudLevel) { this.cloudLevel = cloudLevel; }
    /**
     * Any id without an entry gets new overworld effects with cloud height 192, the nether and end
     * ids included. Minecraft has separate effects for those two.
     */
    public static DimensionSpecialEffects forType(net.minecraft.world.level.dimension.DimensionType type) { return EFFECTS.computeIfAbsent(type.effectsLocation(), id -> new OverworldEffects()); }
    public float getCloudHeight() { return cloudLevel; }

    public static class OverworldEffects extends DimensionSpecialEffects { public OverworldEffects() { super(192f); } }
}
