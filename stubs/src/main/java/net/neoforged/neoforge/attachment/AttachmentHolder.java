// Stand-in for NeoForge: the attachment storage that Entity, BlockEntity and Level extend (a real map; saved with the type's codec).
package net.neoforged.neoforge.attachment;

import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@SuppressWarnings("unchecked")
public abstract class AttachmentHolder implements IAttachmentHolder {
  private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();
  public int attachmentSyncCount;
  public final boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }
  public final <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.defaultValue.get()); }
  public <T> T setData(AttachmentType<T> type, T data) {
    T old = (T) attachments.put(type, java.util.Objects.requireNonNull(data));
    // With a sync codec the value is only encoded, decoded and counted here, whereas NeoForge
    // sends it to the clients that track the holder.
    if (type.syncCodec != null) {
      RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.host());
      ((StreamCodec<RegistryFriendlyByteBuf, T>) type.syncCodec).encode(buf, data);
      ((StreamCodec<RegistryFriendlyByteBuf, T>) type.syncCodec).decode(buf);
      attachmentSyncCount++;
    }
    return old;
  }
  public <T> T removeData(AttachmentType<T> type) { return (T) attachments.remove(type); }
  public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
    CompoundTag tag = new CompoundTag();
    attachments.forEach((type, value) -> {
      AttachmentType<Object> t = (AttachmentType<Object>) type; ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
      if (t.codec != null && id != null && ((java.util.function.Predicate<Object>) t.shouldSerialize).test(value))
        t.codec.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), value).ifSuccess(v -> tag.put(id.toString(), v));
    });
    return tag.isEmpty() ? null : tag;
  }
  public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
    for (String key : tag.getAllKeys()) {
      AttachmentType<Object> type = (AttachmentType<Object>) NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
      if (type != null && type.codec != null) type.codec.parse(provider.createSerializationContext(NbtOps.INSTANCE), tag.get(key)).ifSuccess(v -> attachments.put(type, v));
    }
  }
  public static void copyOnDeath(AttachmentHolder from, AttachmentHolder to, HolderLookup.Provider provider) {
    from.attachments.forEach((type, value) -> {
      AttachmentType<Object> t = (AttachmentType<Object>) type;
      if (t.codec != null && t.copyOnDeath) t.codec.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), value).flatMap(v -> t.codec.parse(provider.createSerializationContext(NbtOps.INSTANCE), v)).ifSuccess(v -> to.attachments.put(t, v));
    });
  }
}
