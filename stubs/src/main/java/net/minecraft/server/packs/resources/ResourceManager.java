// Stand-in for Minecraft: finds pack files by folder.
package net.minecraft.server.packs.resources;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
  Map<ResourceLocation, List<Resource>> listResourceStacks(String dir, Predicate<ResourceLocation> filter);
  default Map<ResourceLocation, Resource> listResources(String dir, Predicate<ResourceLocation> filter) {
    Map<ResourceLocation, Resource> out = new java.util.LinkedHashMap<>(); listResourceStacks(dir, filter).forEach((k, v) -> out.put(k, v.getLast())); return out;
  }
  enum Empty implements ResourceManager { INSTANCE; public Map<ResourceLocation, List<Resource>> listResourceStacks(String dir, Predicate<ResourceLocation> filter) { return Map.of(); } }
}
