// Stand-in for Minecraft: stream codecs of primitive values and of codec-described values.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.function.*;
import net.minecraft.nbt.*;
import net.minecraft.network.*;

public interface ByteBufCodecs {
  StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
  StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
  StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
  /**
   * STRING_UTF8 has no length limit in this stub, unlike Minecraft's, which rejects strings over
   * 32767 characters.
   */
  StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((b, s) -> { byte[] a = s.getBytes(StandardCharsets.UTF_8); FriendlyByteBuf.writeVarInt(b, a.length); b.writeBytes(a); },
    b -> { int n = FriendlyByteBuf.readVarInt(b); String s = b.toString(b.readerIndex(), n, StandardCharsets.UTF_8); b.skipBytes(n); return s; });
  static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
    return StreamCodec.of((b, v) -> { CompoundTag t = new CompoundTag(); t.put("v", codec.encodeStart(b.registryAccess().createSerializationContext(NbtOps.INSTANCE), v).getOrThrow()); b.writeNbt(t); },
      b -> codec.parse(b.registryAccess().createSerializationContext(NbtOps.INSTANCE), b.readNbt().get("v")).getOrThrow());
  }
}
