// Stand-in for NeoForge: the "neoforge:conditions" key of data files, and the check every data loader makes.
package net.neoforged.neoforge.common.conditions;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import org.slf4j.LoggerFactory;

public final class ConditionalOps {
  public static final String DEFAULT_CONDITIONS_KEY = "neoforge:conditions";
  private static final ICondition.IContext HOST = new ICondition.IContext() {
    public <T> boolean isTagLoaded(net.minecraft.tags.TagKey<T> key) { return RegistryAccess.host().<T>registry(key.registry()).flatMap(r -> r.getTag(key)).isPresent(); }
  };
  public static boolean shouldLoad(JsonElement json) {
    if (!(json instanceof JsonObject o) || !o.has(DEFAULT_CONDITIONS_KEY)) return true;
    DataResult<List<ICondition>> r = ICondition.CODEC.listOf().parse(JsonOps.INSTANCE, o.get(DEFAULT_CONDITIONS_KEY));
    if (r.isError()) { LoggerFactory.getLogger(ConditionalOps.class).error("Bad conditions {}: {}", o.get(DEFAULT_CONDITIONS_KEY), r.message()); return false; }
    return r.getOrThrow().stream().allMatch(c -> c.test(HOST));
  }
}
