// Stand-in for Minecraft: light lookup.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public class LevelRenderer {
    /**
     * Sky light here is only 15 or 0, chosen by canSeeSky, not Minecraft's sky light level.
     */
    public static int getLightColor(LevelReader level, BlockPos pos) { return LightTexture.pack(level.getMaxLocalRawBrightness(pos), level.canSeeSky(pos) ? 15 : 0); }
}
