// Stand-in for Minecraft: the fluid part of a block state (water or lava, source or flowing; no fluid flow in the stand-in).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null, 0, false);
    private final String fluid; private final int amount; private final boolean source;
    public FluidState(String fluid, int amount, boolean source) { this.fluid = fluid; this.amount = amount; this.source = source; }
    public boolean isEmpty() { return fluid == null; }
    public boolean isSource() { return source; }
    public int getAmount() { return amount; }
    public boolean isSourceOrFlowingWater() { return "water".equals(fluid); }
    public BlockState createLegacyBlock() {
        if (fluid == null) return Blocks.AIR.defaultBlockState();
        BlockState s = ("water".equals(fluid) ? Blocks.WATER : Blocks.LAVA).defaultBlockState();
        // Falling fluid is not modelled here, whereas the game adds 8 to the level of falling
        // fluid.
        return s.setValue(net.minecraft.world.level.block.LiquidBlock.LEVEL, source ? 0 : Math.max(1, 8 - amount));
    }
}
