// Stand-in for Minecraft: the resource manager over every classpath root (each directory or jar is one pack).
package net.minecraft.server.packs.resources;

import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager {
  private static final Map<PackType, Map<ResourceLocation, List<Resource>>> CACHE = new EnumMap<>(PackType.class);
  private final Map<ResourceLocation, List<Resource>> files;
  /**
   * Each PackType is scanned once and the result is shared by every instance, so files added later
   * are never seen; the real manager is built from its own list of packs.
   */
  public MultiPackResourceManager(PackType type) { synchronized (CACHE) { files = CACHE.computeIfAbsent(type, MultiPackResourceManager::scan); } }
  public Map<ResourceLocation, List<Resource>> listResourceStacks(String dir, Predicate<ResourceLocation> filter) {
    Map<ResourceLocation, List<Resource>> out = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
    files.forEach((id, rs) -> { if (id.getPath().startsWith(dir + "/") && filter.test(id)) out.put(id, rs); });
    return out;
  }
  private static Map<ResourceLocation, List<Resource>> scan(PackType t) {
    Map<ResourceLocation, List<Resource>> out = new LinkedHashMap<>();
    try {
      for (var url : Collections.list(Thread.currentThread().getContextClassLoader().getResources(t.getDirectory()))) {
        Path root;
        try { root = Paths.get(url.toURI()); } catch (FileSystemNotFoundException e) { root = FileSystems.newFileSystem(url.toURI(), Map.of()).getPath("/" + t.getDirectory()); }
        try (Stream<Path> walk = Files.walk(root)) {
          for (Path p : walk.filter(Files::isRegularFile).sorted().toList()) {
            String rel = root.relativize(p).toString().replace('\\', '/'); int i = rel.indexOf('/');
            ResourceLocation id = i > 0 ? ResourceLocation.tryBuild(rel.substring(0, i), rel.substring(i + 1)) : null;
            if (id != null) out.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(url.toString(), p.toUri().toURL()));
          }
        }
      }
    } catch (Exception e) { throw new IllegalStateException(e); }
    return out;
  }
}
