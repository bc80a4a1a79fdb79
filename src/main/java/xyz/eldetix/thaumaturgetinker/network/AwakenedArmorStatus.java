/*
 * Stores and syncs a per-player on/off flag, GemArmor, kept in the player's persistent NBT. The
 * flag reads as on until it is explicitly written. The server pushes its value to the player on
 * login, dimension change and respawn. The same payload travels in both directions, and whichever
 * side receives it writes the value into its own copy of the player data.
 */
package xyz.eldetix.thaumaturgetinker.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class AwakenedArmorStatus {
    public static boolean enabled(Player player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound("PlayerPersisted");
        // Prefers the tag under PlayerPersisted and falls back to a ThaumicTinkerer tag at the
        // root.
        CompoundTag data = persisted.contains("ThaumicTinkerer") ? persisted.getCompound("ThaumicTinkerer") : root.getCompound("ThaumicTinkerer");
        // A missing key counts as enabled, so a player who never toggled the flag gets true.
        return !data.contains("GemArmor") || data.getBoolean("GemArmor");
    }

    public static void set(Player player, boolean value) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound("PlayerPersisted");
        CompoundTag tag = persisted.contains("ThaumicTinkerer") ? persisted.getCompound("ThaumicTinkerer") : root.getCompound("ThaumicTinkerer");
        tag.putBoolean("GemArmor", value);
        // The value always ends up under PlayerPersisted, where later reads look first. Both puts
        // are needed because getCompound returns a fresh, unattached tag when the key is missing,
        // so edits to it would otherwise be lost.
        persisted.put("ThaumicTinkerer", tag);
        root.put("PlayerPersisted", persisted);
    }

    public static void sync(Player player) {
        // Client-side and fake players are skipped, because only a real server player has a
        // connection to send to.
        if (player instanceof ServerPlayer sp && !(sp instanceof FakePlayer)) PacketDistributor.sendToPlayer(sp, new Payload(enabled(sp)));
    }

    @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent event) { sync(event.getEntity()); }
    @SubscribeEvent public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) { sync(event.getEntity()); }
    @SubscribeEvent public static void respawn(PlayerEvent.PlayerRespawnEvent event) { sync(event.getEntity()); }

    @SubscribeEvent public static void register(RegisterPayloadHandlersEvent event) {
        // Work is enqueued onto the main thread instead of running on the thread that decoded the
        // packet.
        IPayloadHandler<Payload> handler = (packet, context) -> context.enqueueWork(() -> set(context.player(), packet.enabled()));
        event.registrar("1").playBidirectional(Payload.TYPE, Payload.CODEC, handler);
    }

    public record Payload(boolean enabled) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Payload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "armor_status"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Payload> CODEC = StreamCodec.composite(ByteBufCodecs.BOOL, Payload::enabled, Payload::new);
        @Override public CustomPacketPayload.Type<Payload> type() { return TYPE; }
    }
}
