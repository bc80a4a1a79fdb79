// Stand-in for the magic mod: a nitor, a small coloured flame block giving full light.
package com.leclowndu93150.thaumaturge.content.misc.nitor;

public class BlockNitor extends net.minecraft.world.level.block.Block {
    public BlockNitor(Properties properties) { super(properties); }
}
