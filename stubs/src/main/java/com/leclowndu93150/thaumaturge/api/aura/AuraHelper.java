// Stand-in for the magic mod: the vis aura, an amount per chunk of each level that starts at BASE_VIS and is drained by casting.
package com.leclowndu93150.thaumaturge.api.aura;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class AuraHelper {
    public static final float BASE_VIS = 500f;
    private static final Map<Level, Map<Long, Float>> AURA = new WeakHashMap<>();

    private static long chunk(BlockPos pos) { return ((long) (pos.getX() >> 4) & 0xFFFFFFFFL) | ((long) (pos.getZ() >> 4) << 32); }
    public static float getVis(Level level, BlockPos pos) { return AURA.getOrDefault(level, Map.of()).getOrDefault(chunk(pos), BASE_VIS); }
    public static void setVis(Level level, BlockPos pos, float vis) { AURA.computeIfAbsent(level, l -> new HashMap<>()).put(chunk(pos), Math.max(0f, Math.min(BASE_VIS, vis))); }

    public static float drainVis(Level level, BlockPos pos, float amount, boolean simulate) {
        float have = getVis(level, pos), taken = Math.max(0f, Math.min(have, amount));
        if (!simulate) setVis(level, pos, have - taken);
        return taken;
    }

    public static boolean shouldPreserveAura(Level level, Player player, BlockPos pos) {
        return player.getPersistentData().getBoolean("thaumaturge:preserve_aura") && getVis(level, pos) <= BASE_VIS / 2f;
    }
    public static void setPreserveAura(Player player, boolean preserve) { player.getPersistentData().putBoolean("thaumaturge:preserve_aura", preserve); }
}
