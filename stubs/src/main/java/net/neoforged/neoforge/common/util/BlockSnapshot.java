// Stand-in for NeoForge: a block (state and block entity data) at a position, taken to be restored if a placement is undone.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
  private final LevelAccessor level; private final BlockPos pos; private final int flags; private final BlockState state; private final CompoundTag tag;
  private BlockSnapshot(LevelAccessor level, BlockPos pos, int flags) {
    BlockEntity be = level.getBlockEntity(pos);
    this.level = level; this.pos = pos.immutable(); this.flags = flags; this.state = level.getBlockState(pos); this.tag = be == null ? null : be.saveWithFullMetadata(level.registryAccess());
  }
  /**
   * dim is ignored here; NeoForge stores it with the snapshot.
   */
  public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos) { return new BlockSnapshot(level, pos, 3); }
  public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos, int flags) { return new BlockSnapshot(level, pos, flags); }
  public LevelAccessor getLevel() { return level; }
  public BlockPos getPos() { return pos; }
  public int getFlags() { return flags; }
  public BlockState getState() { return state; }
  public boolean restore(int flags) {
    if (!level.setBlock(pos, state, flags) && level.getBlockState(pos) != state) return false;
    BlockEntity be = tag == null ? null : level.getBlockEntity(pos);
    if (be != null) { be.loadWithComponents(tag, level.registryAccess()); be.setChanged(); }
    return true;
  }
}
