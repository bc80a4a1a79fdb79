/*
 * Finds and breaks the extra blocks an advanced tool takes along with the block being mined, both
 * as a preview list (targets) and as actual server-side breaking. targets and harvest apply the
 * same filter over a Bounds box from AdvancedToolModes: tool tag, harvestability, and hardness
 * relative to the origin block. treePositions, furthest and fell deal with trees made of a single
 * log block. harvest and fell hold the player in BREAKING while they run, and both end by
 * gathering the dropped items in one place.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class AdvancedToolMining {
    private AdvancedToolMining() {
    }

    /**
     * Weak keys let a player leave the set once nothing else holds them. A false result from add
     * marks a nested call for a player already being handled, and breaking exposes the same check
     * to other code.
     */
    private static final Set<ServerPlayer> BREAKING = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * A block counts for a type when it drops without the correct tool or carries that tool's
     * mineable tag. Any type string other than pick, shovel or axe matches nothing.
     */
    public static boolean material(BlockState state, String type) {
        return switch (type) {
            case "pick" -> !state.requiresCorrectToolForDrops() || state.is(BlockTags.MINEABLE_WITH_PICKAXE);
            case "shovel" -> !state.requiresCorrectToolForDrops() || state.is(BlockTags.MINEABLE_WITH_SHOVEL);
            case "axe" -> !state.requiresCorrectToolForDrops() || state.is(BlockTags.MINEABLE_WITH_AXE);
            default -> false;
        };
    }

    public static boolean breaking(ServerPlayer player) {
        return BREAKING.contains(player);
    }

    public static List<BlockPos> targets(Player player, BlockPos origin, Direction face, String type, int mode) {
        Level level = player.level();
        BlockState originState = level.getBlockState(origin);
        // Mode 0 mines a single block, so there is nothing extra to list. The origin itself never
        // appears in any result.
        if (mode == 0 || !material(originState, type)) {
            return List.of();
        }
        // Only the axe in mode 2 lists a tree. An axe in mode 1 falls through to the pick plane.
        if ("axe".equals(type) && mode == 2) {
            return treePositions(level, origin);
        }
        AdvancedToolModes.Bounds bounds = "shovel".equals(type)
                ? AdvancedToolModes.shovel(mode, face)
                : AdvancedToolModes.pick(mode, face);
        // Destroy progress is the fraction of a block broken per tick, so a larger value means an
        // easier block. With the origin at 0.5 and a candidate at 0.04, the ratio is 12.5, which
        // is above 10, so the candidate is dropped. A candidate softer than the origin always
        // passes.
        float referenceStrength = originState.getDestroyProgress(player, level, origin);
        List<BlockPos> result = new ArrayList<>();
        for (BlockPos pos : bounds.positions(origin)) {
            if (!level.isLoaded(pos)) {
                continue;
            }
            BlockState state = level.getBlockState(pos);
            if (state.isAir() || !material(state, type) || !state.canHarvestBlock(level, pos, player)) {
                continue;
            }
            float strength = state.getDestroyProgress(player, level, pos);
            // Skip unbreakable blocks and blocks much harder than the origin block
            if (strength <= 0.0F || referenceStrength / strength > 10.0F) {
                continue;
            }
            result.add(pos);
        }
        // Returned as an unmodifiable list, built with the same checks harvest applies.
        return List.copyOf(result);
    }

    public static List<BlockPos> treePositions(Level level, BlockPos origin) {
        BlockState originState = level.getBlockState(origin);
        // Anything not tagged as a log gives an empty list. The fill below follows only logs of
        // exactly the origin's block.
        if (!originState.is(BlockTags.LOGS)) {
            return List.of();
        }
        Block block = originState.getBlock();
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        // Positions are stored immutable so set entries cannot change if a mutable position is
        // passed in.
        visited.add(origin.immutable());
        queue.add(origin.immutable());
        // Breadth-first fill: each log found is queued and its 5x5x5 neighbourhood is scanned in
        // turn, so logs up to two blocks apart, diagonals included, count as connected. The search
        // stays within 24 blocks horizontally and 48 vertically of the origin.
        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            for (int x = -2; x <= 2; x++) {
                for (int y = -2; y <= 2; y++) {
                    for (int z = -2; z <= 2; z++) {
                        BlockPos next = current.offset(x, y, z);
                        int dx = next.getX() - origin.getX();
                        int dy = next.getY() - origin.getY();
                        int dz = next.getZ() - origin.getZ();
                        if (Math.abs(dx) > 24 || Math.abs(dy) > 48 || Math.abs(dz) > 24) {
                            continue;
                        }
                        // visited serves as the result set and also stops any position from being
                        // queued twice.
                        if (!level.isLoaded(next) || visited.contains(next)) {
                            continue;
                        }
                        BlockState state = level.getBlockState(next);
                        // A negative destroy speed marks an unbreakable block, which is left out.
                        if (state.is(block)
                                && state.is(BlockTags.LOGS)
                                && state.getDestroySpeed(level, next) >= 0.0F) {
                            BlockPos immutable = next.immutable();
                            visited.add(immutable);
                            queue.add(immutable);
                        }
                    }
                }
            }
        }
        // The origin is removed so the list holds only the extra blocks, as targets does.
        visited.remove(origin);
        return List.copyOf(visited);
    }

    public static void harvest(
            ServerPlayer player,
            BlockPos origin,
            AdvancedToolModes.Bounds bounds,
            Predicate<BlockState> material) {
        // While this player is already inside harvest or fell, any further call returns at once,
        // including calls that arrive during the breaking below.
        if (!BREAKING.add(player)) {
            return;
        }

        Level level = player.level();
        try {
            BlockState reference = level.getBlockState(origin);
            float referenceStrength = reference.getDestroyProgress(player, level, origin);

            // positions never includes the origin, so only the surrounding blocks are destroyed
            // here. Each goes through the player's game mode, so normal break handling and drops
            // apply.
            for (BlockPos pos : bounds.positions(origin)) {
                if (!level.isLoaded(pos)) {
                    continue;
                }

                BlockState state = level.getBlockState(pos);
                if (state.isAir()
                        || !material.test(state)
                        || !state.canHarvestBlock(level, pos, player)) {
                    continue;
                }

                float strength = state.getDestroyProgress(player, level, pos);
                if (strength <= 0.0F
                        || referenceStrength / strength > 10.0F) {
                    continue;
                }

                player.gameMode.destroyBlock(pos);
            }

            // The box uses the same offsets as the bounds, and because the ends are exclusive
            // block coordinates it covers exactly the scanned blocks. For mode 0 bounds, (0,0,0)
            // to (1,1,1), it is the origin block's own cube.
            AABB box = new AABB(
                    origin.getX() + bounds.xs(),
                    origin.getY() + bounds.ys(),
                    origin.getZ() + bounds.zs(),
                    origin.getX() + bounds.xe(),
                    origin.getY() + bounds.ye(),
                    origin.getZ() + bounds.ze());

            // Pull the dropped items to the player
            for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, box)) {
                // Every item entity in the box is moved, including items that were already lying
                // there. They land one block above the player's feet.
                item.setPos(player.getX(), player.getY() + 1.0D, player.getZ());
            }
        } finally {
            // Runs even if a break throws, so the player is never left flagged.
            BREAKING.remove(player);
        }
    }

    // Walks from the origin to the most distant connected log of the same block
    public static BlockPos furthest(Level level, BlockPos origin, Block block) {
        // Greedy walk: scan the current log's 5x5x5 neighbourhood with x ascending, y descending
        // and z ascending, and jump to the first log of the same block whose squared distance from
        // the origin beats the best so far. Each step strictly increases that distance inside a
        // bounded box, so the walk ends.
        BlockPos last = origin;
        double distance = 0.0D;

        // Worked example: for a vertical trunk with logs at +1 to +5 above the origin, the walk
        // goes to +2 (d=4), then +4 (d=16), then +5 (d=25, because +6 is not a log). Nothing lies
        // further than +5, so +5 is returned. With no qualifying neighbour, the origin itself is
        // returned.
        for (;;) {
            boolean advanced = false;

            for (int x = -2; x <= 2; x++) {
                for (int y = 2; y >= -2; y--) {
                    for (int z = -2; z <= 2; z++) {
                        BlockPos next = last.offset(x, y, z);
                        int dx = next.getX() - origin.getX();
                        int dy = next.getY() - origin.getY();
                        int dz = next.getZ() - origin.getZ();
                        if (Math.abs(dx) > 24 || Math.abs(dy) > 48 || Math.abs(dz) > 24) {
                            continue;
                        }
                        if (!level.isLoaded(next)) {
                            continue;
                        }

                        BlockState state = level.getBlockState(next);
                        double d = dx * (double) dx + dy * (double) dy + dz * (double) dz;
                        if (state.is(block)
                                && state.is(BlockTags.LOGS)
                                && state.getDestroySpeed(level, next) >= 0.0F
                                && d > distance) {
                            distance = d;
                            last = next;
                            advanced = true;
                            break;
                        }
                    }

                    // The flag carries the inner break out through the y and x loops, so the scan
                    // restarts from the new position.
                    if (advanced) {
                        break;
                    }
                }

                if (advanced) {
                    break;
                }
            }

            if (!advanced) {
                return last;
            }
        }
    }

    public static void fell(ServerPlayer player, BlockPos origin) {
        if (!BREAKING.add(player)) {
            return;
        }

        Level level = player.level();
        try {
            // Only a log at the origin starts felling. This early return still clears the player
            // through finally.
            if (!level.getBlockState(origin).is(BlockTags.LOGS)) {
                return;
            }

            // Logs are destroyed from the far end of the tree inward, one per pass. furthest
            // returns the origin once no further log remains, so the origin is broken last and the
            // loop ends when it turns to air.
            while (!level.getBlockState(origin).isAir()) {
                Block block = level.getBlockState(origin).getBlock();
                BlockPos target = furthest(level, origin, block);
                BlockState before = level.getBlockState(target);

                // Stop when the break fails or leaves the block unchanged. Otherwise furthest
                // would pick the same target again and the loop would never end.
                if (!player.gameMode.destroyBlock(target)
                        || level.getBlockState(target).equals(before)) {
                    break;
                }

                // Schedule delayed ticks for the blocks around the broken log
                for (int x = -3; x <= 3; x++) {
                    for (int y = -3; y <= 3; y++) {
                        for (int z = -3; z <= 3; z++) {
                            BlockPos at = target.offset(x, y, z);
                            if (level.isLoaded(at)) {
                                level.scheduleTick(
                                        at,
                                        level.getBlockState(at).getBlock(),
                                        150 + level.getRandom().nextInt(150));
                            }
                        }
                    }
                }
            }

            // Items are collected from an 11-block-wide column centred on the origin, from one
            // block below it to 64 above.
            List<ItemEntity> items = level.getEntitiesOfClass(
                    ItemEntity.class,
                    new AABB(
                            origin.getX() - 5,
                            origin.getY() - 1,
                            origin.getZ() - 5,
                            origin.getX() + 5,
                            origin.getY() + 64,
                            origin.getZ() + 5));

            for (ItemEntity item : items) {
                item.setPos(Vec3.atCenterOf(origin));
                item.tickCount += 20;
            }
        } finally {
            BREAKING.remove(player);
        }
    }
}
