// Stand-in for Minecraft: a mob spawner's block entity (spawning is not modelled).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlockEntity extends BlockEntity {
    public SpawnerBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.MOB_SPAWNER, pos, state); }
}
