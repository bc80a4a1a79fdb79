// Stand-in for Minecraft: a holder codec reading only the id of a registry entry.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import net.minecraft.core.*;

public final class RegistryFixedCodec {
  public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> key) { return RegistryFileCodec.create(key, null); }
}
