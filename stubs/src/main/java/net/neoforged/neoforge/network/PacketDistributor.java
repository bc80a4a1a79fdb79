// Stand-in for NeoForge: sends payloads: encodes each with its registered codec, decodes it, and runs the receiving side's handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.*;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
  public record Sent(PacketFlow flow, ServerPlayer player, CustomPacketPayload payload) {}
  public static final List<Sent> SENT = Collections.synchronizedList(new ArrayList<>());
  public static volatile Function<ServerPlayer, Player> clientPlayer = sp -> sp;
  public static volatile Supplier<ServerPlayer> serverPlayer = () -> null;

  public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
    // The target is whatever serverPlayer supplies, not a connection as in NeoForge; with none
    // set, this throws.
    ServerPlayer sp = serverPlayer.get();
    if (sp == null) throw new IllegalStateException("No server player to send " + payload.type().id() + " to");
    deliver(PacketFlow.SERVERBOUND, sp, payload); for (CustomPacketPayload p : more) deliver(PacketFlow.SERVERBOUND, sp, p);
  }
  public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
    deliver(PacketFlow.CLIENTBOUND, player, payload); for (CustomPacketPayload p : more) deliver(PacketFlow.CLIENTBOUND, player, p);
  }
  @SuppressWarnings("unchecked")
  private static void deliver(PacketFlow flow, ServerPlayer sp, CustomPacketPayload payload) {
    PayloadRegistrar.Registration reg = PayloadRegistrar.PAYLOADS.get(payload.type().id());
    if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
    IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) (flow == PacketFlow.SERVERBOUND ? reg.serverHandler() : reg.clientHandler());
    if (handler == null) throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent " + flow);
    RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.host());
    StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) reg.codec();
    codec.encode(buf, payload);
    CustomPacketPayload decoded = codec.decode(buf);
    if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
    SENT.add(new Sent(flow, sp, decoded));
    Player receiver = flow == PacketFlow.SERVERBOUND ? sp : clientPlayer.apply(sp);
    handler.handle(decoded, new IPayloadContext() { public Player player() { return receiver; } public PacketFlow flow() { return flow; } });
  }
}
