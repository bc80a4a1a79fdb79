// Stand-in for Minecraft: the model baked for a block state.
package net.minecraft.client.resources.model;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's interface, this holds only its block state and no quads.
 */
public record BakedModel(BlockState state) {}
