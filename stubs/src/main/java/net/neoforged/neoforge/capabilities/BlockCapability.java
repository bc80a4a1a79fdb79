// Stand-in for NeoForge: a capability of blocks; asks the providers registered for the block, then for its block entity type.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
  final Map<Block, List<IBlockCapabilityProvider<T, C>>> byBlock = new IdentityHashMap<>();
  final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> byBlockEntity = new IdentityHashMap<>();
  private final ResourceLocation name;
  private BlockCapability(ResourceLocation name) { this.name = name; }
  public ResourceLocation name() { return name; }
  /**
   * Each call makes a new capability with empty provider maps, even for a name already used;
   * NeoForge hands back one shared instance per name.
   */
  public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> type) { return new BlockCapability<>(name); }
  public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity be, C context) {
    if (state == null) state = level.getBlockState(pos);
    if (be == null) be = level.getBlockEntity(pos);
    for (IBlockCapabilityProvider<T, C> p : byBlock.getOrDefault(state.getBlock(), List.of())) { T v = p.getCapability(level, pos, state, be, context); if (v != null) return v; }
    if (be == null || be.isRemoved()) return null;
    for (ICapabilityProvider<BlockEntity, C, T> p : byBlockEntity.getOrDefault(be.getType(), List.of())) { T v = p.getCapability(be, context); if (v != null) return v; }
    return null;
  }
}
