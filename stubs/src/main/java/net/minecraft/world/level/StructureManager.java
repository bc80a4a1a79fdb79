// Stand-in for Minecraft: structure lookup handed to chunk decoration (no structures in the stand-in).
package net.minecraft.world.level;

public class StructureManager {
    public StructureManager() {}
}
