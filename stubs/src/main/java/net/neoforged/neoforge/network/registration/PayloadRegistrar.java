// Stand-in for NeoForge: registers payloads (codec and per-direction handler) in one table for the host.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
  public record Registration(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> serverHandler, IPayloadHandler<?> clientHandler) {}
  public static final Map<ResourceLocation, Registration> PAYLOADS = new ConcurrentHashMap<>();
  /**
   * The version is ignored here, while NeoForge checks it against the other side's.
   */
  public PayloadRegistrar(String version) {}
  public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add(type, new Registration(codec, handler, null)); }
  public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add(type, new Registration(codec, null, handler)); }
  public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add(type, new Registration(codec, handler, handler)); }
  private PayloadRegistrar add(CustomPacketPayload.Type<?> type, Registration r) { if (PAYLOADS.putIfAbsent(type.id(), r) != null) throw new IllegalStateException("Payload " + type.id() + " registered twice"); return this; }
}
