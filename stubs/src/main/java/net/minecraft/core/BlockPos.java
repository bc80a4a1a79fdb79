// Stand-in for Minecraft: an immutable block position.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import java.util.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
  public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeLong(p.asLong()), b -> BlockPos.of(b.readLong()));
  public static final BlockPos ZERO = new BlockPos(0, 0, 0);
  public BlockPos(int x, int y, int z) { super(x, y, z); }
  public static BlockPos of(long p) { return new BlockPos((int) (p >> 38), (int) (p << 52 >> 52), (int) (p << 26 >> 38)); }
  public long asLong() { return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getZ() & 0x3FFFFFFL) << 12 | (long) getY() & 0xFFFL; }
  public static BlockPos containing(double x, double y, double z) { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
  public static BlockPos containing(Vec3 v) { return containing(v.x, v.y, v.z); }
  public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
  public BlockPos offset(Vec3i v) { return offset(v.getX(), v.getY(), v.getZ()); }
  public BlockPos subtract(Vec3i v) { return offset(-v.getX(), -v.getY(), -v.getZ()); }
  public BlockPos above() { return above(1); }
  public BlockPos above(int n) { return relative(Direction.UP, n); }
  public BlockPos below() { return below(1); }
  public BlockPos below(int n) { return relative(Direction.DOWN, n); }
  public BlockPos north() { return relative(Direction.NORTH); }
  public BlockPos south() { return relative(Direction.SOUTH); }
  public BlockPos west() { return relative(Direction.WEST); }
  public BlockPos east() { return relative(Direction.EAST); }
  public BlockPos relative(Direction d) { return relative(d, 1); }
  public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
  public BlockPos immutable() { return this; }
  /**
   * Unlike Minecraft, which lazily yields one reused mutable position with x fastest, then y, then
   * z, this builds a list of distinct positions ordered by y, then z, then x.
   */
  public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
    List<BlockPos> out = new ArrayList<>();
    for (int y = Math.min(a.getY(), b.getY()); y <= Math.max(a.getY(), b.getY()); y++) for (int z = Math.min(a.getZ(), b.getZ()); z <= Math.max(a.getZ(), b.getZ()); z++)
      for (int x = Math.min(a.getX(), b.getX()); x <= Math.max(a.getX(), b.getX()); x++) out.add(new BlockPos(x, y, z));
    return out;
  }
}
