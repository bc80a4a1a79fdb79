// Stand-in for Minecraft: a player's server connection.
package net.minecraft.server.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

public class ServerGamePacketListenerImpl {
	public final ServerPlayer player;
	private int aboveGroundTickCount;
	private double lastY;
	public Component disconnectReason;
	public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }
	public void tick() {
		boolean floating = !player.onGround() && !player.getAbilities().mayfly && !player.hasEffect(MobEffects.LEVITATION) && !player.isPassenger() && player.getY() >= lastY - 0.03125
			&& player.level().getBlockState(BlockPos.containing(player.getX(), player.getY() - 0.5, player.getZ())).isAir();
		lastY = player.getY();
		// This stub only records the reason, while the real listener disconnects the player at
		// this point.
		if (!floating) aboveGroundTickCount = 0; else if (++aboveGroundTickCount > 80 && disconnectReason == null) disconnectReason = Component.translatable("multiplayer.disconnect.flying");
	}
	public void teleport(double x, double y, double z, float yRot, float xRot) { player.moveTo(x, y, z, yRot, xRot); player.fallDistance = 0; lastY = y; aboveGroundTickCount = 0; }
}
