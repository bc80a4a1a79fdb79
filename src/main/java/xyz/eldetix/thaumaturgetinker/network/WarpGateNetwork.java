/*
 * Carries a client's request to teleport through a warp gate, given by the gate's block position
 * and a destination index. The server checks the request before calling the gate's teleport.
 * handle returns false at the first failed check; otherwise it returns whatever teleport returns.
 */
package xyz.eldetix.thaumaturgetinker.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import xyz.eldetix.thaumaturgetinker.block.entity.WarpGateEntity;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class WarpGateNetwork {
    public static boolean handle(ServerPlayer player, Payload packet) {
        // The index must lie in 0 to 9, and the position must be loaded before its block entity is
        // read.
        if (packet.index() < 0 || packet.index() >= 10 || !player.level().isLoaded(packet.gate())) return false;
        // The block must still be a WarpGateEntity that accepts this player, and the player must
        // be allowed to interact at that position.
        if (!(player.level().getBlockEntity(packet.gate()) instanceof WarpGateEntity gate) || !gate.valid(player) || !player.level().mayInteract(player, packet.gate())) return false;
        return gate.teleport(player, packet.index());
    }

    @SubscribeEvent public static void register(RegisterPayloadHandlersEvent event) {
        // Runs on the main thread. Senders that are not a ServerPlayer are ignored, and the
        // boolean result is discarded.
        event.registrar("1").playToServer(Payload.TYPE, Payload.CODEC, (packet, context) -> context.enqueueWork(() -> { if (context.player() instanceof ServerPlayer sp) handle(sp, packet); }));
    }

    public record Payload(BlockPos gate, int index) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Payload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "warp_gate_teleport"));
        public static final StreamCodec<FriendlyByteBuf, Payload> CODEC = StreamCodec.composite(BlockPos.STREAM_CODEC, Payload::gate, ByteBufCodecs.VAR_INT, Payload::index, Payload::new);
        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
