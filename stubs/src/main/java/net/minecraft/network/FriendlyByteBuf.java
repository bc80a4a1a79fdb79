// Stand-in for Minecraft: a netty byte buffer with the game's extra read/write helpers.
package net.minecraft.network;

import io.netty.buffer.*;
import java.io.IOException;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;

public class FriendlyByteBuf extends WrappedByteBuf {
  public FriendlyByteBuf(ByteBuf source) { super(source); }
  public static void writeVarInt(ByteBuf buf, int v) { while ((v & ~0x7F) != 0) { buf.writeByte(v & 0x7F | 0x80); v >>>= 7; } buf.writeByte(v); }
  public static int readVarInt(ByteBuf buf) { int r = 0, s = 0; byte b; do { b = buf.readByte(); r |= (b & 0x7F) << s; s += 7; } while ((b & 0x80) != 0); return r; }
  public FriendlyByteBuf writeVarInt(int v) { writeVarInt(this, v); return this; }
  public int readVarInt() { return readVarInt(this); }
  public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }
  public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
  public FriendlyByteBuf writeNbt(Tag tag) {
    try (ByteBufOutputStream out = new ByteBufOutputStream(this)) { NbtIo.writeAnyTag(tag, out); } catch (IOException e) { throw new IllegalStateException(e); }
    return this;
  }
  /**
   * Any non-compound tag gives null here; vanilla returns null only for an empty tag and throws
   * otherwise.
   */
  public CompoundTag readNbt() { try (ByteBufInputStream in = new ByteBufInputStream(this)) { return NbtIo.readAnyTag(in) instanceof CompoundTag c ? c : null; } catch (IOException e) { throw new IllegalStateException(e); } }
}
