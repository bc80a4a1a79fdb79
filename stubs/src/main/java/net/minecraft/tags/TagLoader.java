// Stand-in for Minecraft: reads tag JSON (data/<ns>/tags/<registry dir>/**.json on the classpath) and binds tags to registries.
package net.minecraft.tags;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.*;
import org.slf4j.LoggerFactory;

public class TagLoader {
  private record Entry(ResourceLocation id, boolean tag, boolean required) {}
  private static final Map<ResourceLocation, Map<ResourceLocation, List<Entry>>> RAW = new HashMap<>();

  /**
   * All registries' tags are read in one pass from a classpath scan and kept in static state,
   * while the real loader runs per registry during a data reload.
   */
  public static synchronized void loadAll() {
    RAW.clear();
    Set<ResourceLocation> registries = new HashSet<>(BuiltInRegistries.REGISTRY.keySet());
    RegistryDataLoader.dataRegistryKeys().forEach(k -> registries.add(k.location()));
    new MultiPackResourceManager(PackType.SERVER_DATA).listResourceStacks("tags", id -> id.getPath().endsWith(".json")).forEach((file, stack) -> {
      String rest = file.getPath().substring(5, file.getPath().length() - 5);
      String dir = registries.stream().map(r -> Registries.elementsDirPath(ResourceKey.createRegistryKey(r))).filter(d -> rest.startsWith(d + "/")).max(Comparator.comparingInt(String::length)).orElse(null);
      if (dir == null) return;
      ResourceLocation reg = registries.stream().filter(r -> Registries.elementsDirPath(ResourceKey.createRegistryKey(r)).equals(dir)).findFirst().get();
      List<Entry> entries = RAW.computeIfAbsent(reg, k -> new LinkedHashMap<>()).computeIfAbsent(file.withPath(rest.substring(dir.length() + 1)), k -> new ArrayList<>());
      for (Resource r : stack) {
        try (var in = r.openAsReader()) {
          JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
          if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
          for (JsonElement v : json.getAsJsonArray("values")) {
            String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
            boolean required = !v.isJsonObject() || !v.getAsJsonObject().has("required") || v.getAsJsonObject().get("required").getAsBoolean();
            entries.add(new Entry(ResourceLocation.parse(s.startsWith("#") ? s.substring(1) : s), s.startsWith("#"), required));
          }
        } catch (Exception e) { LoggerFactory.getLogger(TagLoader.class).error("Bad tag file {}: {}", r, e.toString()); }
      }
    });
    BuiltInRegistries.REGISTRY.forEach(r -> bind(r));
  }
  public static Map<ResourceLocation, JsonElement> listJson(String dir) { return RegistryDataLoader.listJson(dir); }

  public static synchronized <T> void bind(Registry<T> registry) {
    Map<ResourceLocation, List<Entry>> raw = RAW.getOrDefault(registry.key().location(), Map.of());
    Map<ResourceLocation, List<Holder<T>>> done = new LinkedHashMap<>();
    for (ResourceLocation id : raw.keySet()) resolve(registry, raw, id, done, new HashSet<>());
    Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
    done.forEach((id, hs) -> { if (hs != null) tags.put(TagKey.create(registry.key(), id), hs); });
    registry.bindTags(tags);
    if (registry instanceof MappedRegistry<T> m) m.freeze();
  }
  private static <T> List<Holder<T>> resolve(Registry<T> reg, Map<ResourceLocation, List<Entry>> raw, ResourceLocation id, Map<ResourceLocation, List<Holder<T>>> done, Set<ResourceLocation> visiting) {
    if (done.containsKey(id) || !raw.containsKey(id) || !visiting.add(id)) return done.get(id);
    LinkedHashSet<Holder<T>> out = new LinkedHashSet<>(); boolean ok = true;
    for (Entry e : raw.get(id)) {
      List<Holder<T>> found = e.tag() ? resolve(reg, raw, e.id(), done, visiting) : reg.getHolder(ResourceKey.create(reg.key(), e.id())).<List<Holder<T>>>map(List::of).orElse(null);
      if (found != null) out.addAll(found);
      else if (e.required()) { ok = false; LoggerFactory.getLogger(TagLoader.class).error("Tag {} of {} refers to missing {}", id, reg.key().location(), e.id()); }
    }
    done.put(id, ok ? List.copyOf(out) : null);
    return done.get(id);
  }
}
