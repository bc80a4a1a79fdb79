// Stand-in for Minecraft: a sound id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation getLocation) {
  public static SoundEvent createVariableRangeEvent(ResourceLocation id) { return new SoundEvent(id); }
}
