// Stand-in for Minecraft: a byte buffer that also knows the registries (for holder and item codecs).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
  private final RegistryAccess registryAccess;
  public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess access) { super(source); this.registryAccess = access; }
  public RegistryAccess registryAccess() { return registryAccess; }
}
