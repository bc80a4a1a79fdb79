// Stand-in for Minecraft: the logged-in players; login adds the player to its level and fires PlayerLoggedInEvent, respawn fires PlayerRespawnEvent.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class PlayerList {
    private final MinecraftServer server; private final List<ServerPlayer> players = new ArrayList<>();
    public PlayerList(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        if (PacketDistributor.serverPlayer == null) PacketDistributor.serverPlayer = () -> player;
        player.serverLevel().addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
    /** The respawn button: the player comes back at the overworld spawn and PlayerRespawnEvent fires. */
    public ServerPlayer respawn(ServerPlayer player, boolean keepInventory) {
        // keepInventory is ignored, and the same player object comes back at a fixed overworld
        // spot, while the real respawn creates a new ServerPlayer at its respawn point.
        boolean sameLevel = player.level() == server.overworld();
        player.revive(server.overworld(), 0.5, 64, 0.5);
        if (sameLevel) ServerPlayer.RESPAWN_SENT.accept(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) { for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p; return null; }
}
