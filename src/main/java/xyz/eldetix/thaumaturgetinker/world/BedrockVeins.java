/*
 * Grows one ore vein during world generation by a random walk that turns only bedrock into the
 * given ore.
 */
package xyz.eldetix.thaumaturgetinker.world;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class BedrockVeins {
    private BedrockVeins() {
    }

    /**
     * A random walk of size steps from x, y, z that turns the bedrock it meets into ore. Steps
     * that would leave the chunk being decorated, or the build height, are skipped.
     */
    public static void generate(WorldGenLevel world, Random random, int x, int y, int z, int size, BlockState ore) {
        BlockPos pos = new BlockPos(x, y, z);
        for (int i = 0; i < size; i++) {
            if (world.getBlockState(pos).is(Blocks.BEDROCK)) {
                // Only bedrock is replaced. UPDATE_CLIENTS sends the change to clients without
                // neighbour updates.
                world.setBlock(pos, ore, Block.UPDATE_CLIENTS);
            }
            // Direction.values() has six entries, so nextInt(6) chooses each face with equal
            // chance.
            BlockPos next = pos.relative(Direction.values()[random.nextInt(6)]);
            // x >> 4 and z >> 4 are the starting chunk's coordinates; for example, x 37 lies in
            // chunk 2. A rejected step keeps pos but still counts toward size, so a vein can
            // replace fewer than size blocks.
            if (next.getX() >> 4 == x >> 4 && next.getZ() >> 4 == z >> 4 && !world.isOutsideBuildHeight(next)) {
                pos = next;
            }
        }
    }
}
