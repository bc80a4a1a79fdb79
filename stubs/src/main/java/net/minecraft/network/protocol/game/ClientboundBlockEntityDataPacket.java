// Stand-in for Minecraft: a block entity's update tag as sent to the client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Carries no block entity type here, unlike Minecraft's packet.
 */
public record ClientboundBlockEntityDataPacket(BlockPos getPos, CompoundTag getTag) implements Packet<ClientGamePacketListener> {
  public static ClientboundBlockEntityDataPacket create(BlockEntity be) { return new ClientboundBlockEntityDataPacket(be.getBlockPos(), be.getUpdateTag(be.getLevel().registryAccess())); }
}
