// Stand-in for Minecraft: the server's player.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Consumer;
import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
	public record MenuOpened(ServerPlayer player, AbstractContainerMenu menu, Component title, byte[] extraData) {}
	public static Consumer<MenuOpened> MENU_OPENED = m -> {};
	/** Host side: the respawn packet, sent before the dimension change and respawn events. */
	public static Consumer<ServerPlayer> RESPAWN_SENT = p -> {};
	public final MinecraftServer server;
	public final ServerGamePacketListenerImpl connection;
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) { super(level, name); this.server = server; connection = new ServerGamePacketListenerImpl(this); }
	public ServerLevel serverLevel() { return (ServerLevel) level(); }
	public MinecraftServer getServer() { return server; }
	public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
	public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
	public void tick() { gameMode.tick(); super.tick(); connection.tick(); }
	/** Host side: back on its feet at the given place after death, as respawning brings it (this host keeps the player object). */
	public void revive(ServerLevel to, double x, double y, double z) { dead = false; deathTime = 0; setPose(net.minecraft.world.entity.Pose.STANDING); setHealth(getMaxHealth()); teleportTo(to, x, y, z, 0, 0); }
	public void teleportTo(ServerLevel to, double x, double y, double z, float yRot, float xRot) { teleportTo(to, x, y, z, Set.of(), yRot, xRot); }
	public boolean teleportTo(ServerLevel to, double x, double y, double z, Set<?> rel, float yRot, float xRot) {
		ServerLevel from = serverLevel();
		if (to != from) { from.removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION); setLevel(to); to.addDuringTeleport(this); }
		connection.teleport(x, y, z, yRot, xRot);
		if (to != from) { RESPAWN_SENT.accept(this); NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), to.dimension())); }
		return true;
	}
	public OptionalInt openMenu(MenuProvider p) { return openMenu(p, (Consumer<RegistryFriendlyByteBuf>) null); }
	public OptionalInt openMenu(MenuProvider p, Consumer<RegistryFriendlyByteBuf> extra) {
		if (containerMenu != inventoryMenu) closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = p.createMenu(containerCounter, getInventory(), this);
		// A null menu returns empty without the spectator message Minecraft's openMenu shows.
		if (menu == null) return OptionalInt.empty();
		byte[] bytes = new byte[0];
		if (extra != null) { RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess()); extra.accept(buf); bytes = new byte[buf.readableBytes()]; buf.readBytes(bytes); }
		containerMenu = menu;
		// Hands the menu to MENU_OPENED instead of sending an open-screen packet and initialising
		// the menu as Minecraft does.
		MENU_OPENED.accept(new MenuOpened(this, menu, p.getDisplayName(), bytes));
		return OptionalInt.of(containerCounter);
	}
}
