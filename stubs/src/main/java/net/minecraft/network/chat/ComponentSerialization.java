// Stand-in for Minecraft: the codec of text components (a plain string, or {"translate": key} / {"text": text}).
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.mojang.serialization.*;

public final class ComponentSerialization {
  /**
   * Reads and writes only text or translate; style, siblings and translation args are dropped,
   * unlike vanilla.
   */
  public static final Codec<Component> CODEC = Codec.of((ops, in) -> {
    if (ops.getStringValue(in).isSuccess()) return DataResult.success(Component.literal(ops.getStringValue(in).getOrThrow()));
    if (!(ops.convertTo(JsonOps.INSTANCE, in) instanceof JsonObject o)) return DataResult.error(() -> "Not a component: " + in);
    return o.has("translate") ? DataResult.success(Component.translatable(o.get("translate").getAsString()))
      : o.has("text") ? DataResult.success(Component.literal(o.get("text").getAsString())) : DataResult.error(() -> "Component needs text or translate: " + o);
  }, (ops, c) -> {
    JsonObject o = new JsonObject();
    if (c instanceof MutableComponent m && m.getKey() != null) o.addProperty("translate", m.getKey()); else o.addProperty("text", c.getString());
    return DataResult.success(JsonOps.INSTANCE.convertTo(ops, o));
  });
}
