// Stand-in for Minecraft: heightmap kinds (which blocks count as the top of a column).
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING(s -> s.blocksMotion() || !s.getFluidState().isEmpty());
        private final Predicate<BlockState> opaque;
        Types(Predicate<BlockState> p) { opaque = p; }
        public Predicate<BlockState> isOpaque() { return opaque; }
    }
}
