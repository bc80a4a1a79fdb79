// Stand-in for Minecraft: the en_us translations, read from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.util.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;

public class Language {
  private static Language instance;
  private final Map<String, String> map = new HashMap<>();
  public static synchronized Language getInstance() {
    if (instance == null) {
      instance = new Language();
      new MultiPackResourceManager(PackType.CLIENT_RESOURCES).listResourceStacks("lang", id -> id.getPath().equals("lang/en_us.json")).values().forEach(list -> list.forEach(r -> {
        // A file that cannot be read or parsed is skipped without a log; Minecraft's loader logs
        // such a failure.
        try (var in = r.openAsReader()) { JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> instance.map.put(e.getKey(), e.getValue().getAsString())); }
        catch (Exception e) { }
      }));
    }
    return instance;
  }
  public String getOrDefault(String key) { return map.getOrDefault(key, key); }
  public boolean has(String key) { return map.containsKey(key); }
}
