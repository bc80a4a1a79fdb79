// Stand-in for NeoForge: a kind of data attached to entities, block entities and levels (default, save codec, sync codec).
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class AttachmentType<T> {
  final Supplier<T> defaultValue; final Codec<T> codec; final Predicate<? super T> shouldSerialize; final boolean copyOnDeath;
  final StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;
  private AttachmentType(Builder<T> b) { defaultValue = b.def; codec = b.codec; shouldSerialize = b.shouldSerialize; copyOnDeath = b.copyOnDeath; syncCodec = b.sync; }
  public static <T> Builder<T> builder(Supplier<T> def) { return new Builder<>(def); }
  public static class Builder<T> {
    private final Supplier<T> def;
    private Codec<T> codec; private Predicate<? super T> shouldSerialize = v -> true; private boolean copyOnDeath;
    private StreamCodec<? super RegistryFriendlyByteBuf, T> sync;
    private Builder(Supplier<T> def) { this.def = def; }
    public Builder<T> serialize(Codec<T> codec) { return serialize(codec, v -> true); }
    public Builder<T> serialize(Codec<T> codec, Predicate<? super T> shouldSerialize) { this.codec = codec; this.shouldSerialize = shouldSerialize; return this; }
    /**
     * NeoForge throws IllegalStateException here when no serializer was set; this stub sets the
     * flag whether or not serialize was called first.
     */
    public Builder<T> copyOnDeath() { copyOnDeath = true; return this; }
    public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) { sync = codec; return this; }
    public AttachmentType<T> build() { return new AttachmentType<>(this); }
  }
}
