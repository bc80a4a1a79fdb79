// Stand-in for Minecraft: the sounds a block makes (by material name).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    private final SoundEvent breakSound;
    /**
     * Holds only a break sound; Minecraft's SoundType also has volume, pitch and other sounds.
     */
    private SoundType(String material) { breakSound = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block." + material + ".break")); }
    public static final SoundType WOOD = new SoundType("wood"), GRAVEL = new SoundType("gravel"), GRASS = new SoundType("grass"), STONE = new SoundType("stone"), METAL = new SoundType("metal"),
        GLASS = new SoundType("glass"), WOOL = new SoundType("wool"), SAND = new SoundType("sand"), CROP = new SoundType("crop");
    public SoundEvent getBreakSound() { return breakSound; }
}
