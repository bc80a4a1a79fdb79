// Stand-in for the magic mod: an essentia tube; it keeps the sides that connect to transports, recomputed when refreshed.
package com.leclowndu93150.thaumaturge.content.essentia.tube;

import com.leclowndu93150.thaumaturge.api.essentia.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockEssentiaTransport extends Block {
    private static final Map<Level, Map<BlockPos, Set<Direction>>> CONNECTIONS = new WeakHashMap<>();

    public BlockEssentiaTransport(Properties properties) { super(properties); }

    public static Set<Direction> connections(Level level, BlockPos pos) {
        return CONNECTIONS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(pos.immutable(), p -> compute(level, p));
    }

    private static Set<Direction> compute(Level level, BlockPos pos) {
        EnumSet<Direction> out = EnumSet.noneOf(Direction.class);
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            IEssentiaTransport t = level.isLoaded(n) ? level.getCapability(EssentiaCapabilities.TRANSPORT, n, d.getOpposite()) : null;
            if (level.getBlockState(n).getBlock() instanceof BlockEssentiaTransport || t != null && t.isConnectable(d.getOpposite())) out.add(d);
        }
        return out;
    }

    public static void refreshConnectionsAround(Level level, BlockPos pos) {
        Map<BlockPos, Set<Direction>> map = CONNECTIONS.computeIfAbsent(level, l -> new HashMap<>());
        for (BlockPos p : List.of(pos, pos.above(), pos.below(), pos.north(), pos.south(), pos.east(), pos.west()))
            if (level.getBlockState(p).getBlock() instanceof BlockEssentiaTransport) map.put(p.immutable(), compute(level, p)); else map.remove(p);
    }
}
