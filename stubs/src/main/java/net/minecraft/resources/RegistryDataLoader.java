// Stand-in for Minecraft: loads the data-driven registries (data/<ns>/<registry dir>/**.json on the classpath) with their codecs.
package net.minecraft.resources;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.dimension.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.tags.TagLoader;
import net.neoforged.neoforge.common.conditions.ConditionalOps;
import org.slf4j.*;

public class RegistryDataLoader {
  private static final Logger LOG = LoggerFactory.getLogger(RegistryDataLoader.class);
  private record Data(ResourceKey<? extends Registry<?>> key, Supplier<Codec<?>> codec) {}
  /**
   * Only these three registries are loaded from data here; Minecraft's loader covers many more,
   * such as biomes and damage types.
   */
  private static final List<Data> DATA = List.of(new Data(Registries.DIMENSION_TYPE, () -> DimensionType.DIRECT_CODEC),
    new Data(Registries.ENCHANTMENT, () -> Enchantment.DIRECT_CODEC), new Data(Registries.LEVEL_STEM, () -> LevelStem.CODEC));
  public static List<ResourceKey<? extends Registry<?>>> dataRegistryKeys() { return DATA.stream().<ResourceKey<? extends Registry<?>>>map(Data::key).toList(); }
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static synchronized RegistryAccess.Frozen loadAll() {
    Map<ResourceLocation, Registry<?>> loaded = new LinkedHashMap<>();
    RegistryAccess lookups = new RegistryAccess() {
      public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) { return Optional.ofNullable((Registry<E>) loaded.getOrDefault(key.location(), BuiltInRegistries.REGISTRY.get(key.location()))); }
    };
    RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, lookups);
    for (Data d : DATA) {
      ResourceKey key = d.key();
      MappedRegistry reg = new MappedRegistry(key);
      loaded.put(key.location(), reg);
      Codec codec = d.codec().get();
      Map<ResourceLocation, JsonElement> pending = listJson(Registries.elementsDirPath(key));
      Map<ResourceLocation, String> errors = new LinkedHashMap<>();
      // Passes repeat while at least one entry parses, so an entry that refers to one parsed later
      // gets in on a later pass; only the last pass's failures are logged and loading goes on,
      // where Minecraft throws once any entry fails.
      for (boolean progress = true; progress && !pending.isEmpty(); ) {
        progress = false; errors.clear();
        for (Iterator<Map.Entry<ResourceLocation, JsonElement>> it = pending.entrySet().iterator(); it.hasNext(); ) {
          Map.Entry<ResourceLocation, JsonElement> e = it.next();
          JsonElement json = e.getValue().deepCopy();
          if (json instanceof JsonObject o) o.remove(ConditionalOps.DEFAULT_CONDITIONS_KEY);
          DataResult<?> r = codec.parse(ops, json);
          if (r.isSuccess()) { reg.register(ResourceKey.create((ResourceKey) key, e.getKey()), r.getOrThrow()); it.remove(); progress = true; }
          else errors.put(e.getKey(), r.message());
        }
      }
      errors.forEach((id, msg) -> LOG.error("Failed to parse {} {}: {}", key.location(), id, msg));
    }
    loaded.values().forEach(r -> TagLoader.bind(r));
    List<Registry<?>> all = new ArrayList<>();
    BuiltInRegistries.REGISTRY.forEach(all::add);
    all.addAll(loaded.values());
    RegistryAccess.Frozen access = new RegistryAccess.ImmutableRegistryAccess(all);
    RegistryAccess.setHost(access);
    return access;
  }

  public static Map<ResourceLocation, JsonElement> listJson(String dir) {
    Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
    new MultiPackResourceManager(PackType.SERVER_DATA).listResources(dir, id -> id.getPath().endsWith(".json")).forEach((file, res) -> {
      try (var in = res.openAsReader()) {
        JsonElement json = JsonParser.parseReader(in);
        if (ConditionalOps.shouldLoad(json)) out.put(file.withPath(file.getPath().substring(dir.length() + 1, file.getPath().length() - 5)), json);
      } catch (Exception e) { LOG.error("Couldn't read {}: {}", file, e.toString()); }
    });
    return out;
  }
}
