// Stand-in for Minecraft: a namespaced id ("namespace:path").
package net.minecraft.resources;

import com.mojang.serialization.*;

public record ResourceLocation(String getNamespace, String getPath) implements Comparable<ResourceLocation> {
  private static final java.util.regex.Pattern NS = java.util.regex.Pattern.compile("[a-z0-9_.-]*"), PATH = java.util.regex.Pattern.compile("[a-z0-9_./-]*");
  public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString);
  public ResourceLocation {
    // Bad ids throw IllegalArgumentException here; Minecraft throws its own
    // ResourceLocationException.
    if (!NS.matcher(getNamespace).matches() || !PATH.matcher(getPath).matches()) throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + getNamespace + ":" + getPath);
  }
  public static ResourceLocation fromNamespaceAndPath(String ns, String path) { return new ResourceLocation(ns, path); }
  public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
  public static ResourceLocation parse(String s) { int i = s.indexOf(':'); return i >= 0 ? new ResourceLocation(i == 0 ? "minecraft" : s.substring(0, i), s.substring(i + 1)) : withDefaultNamespace(s); }
  public static ResourceLocation tryParse(String s) { try { return parse(s); } catch (IllegalArgumentException e) { return null; } }
  public static ResourceLocation tryBuild(String ns, String path) { try { return new ResourceLocation(ns, path); } catch (IllegalArgumentException e) { return null; } }
  public static DataResult<ResourceLocation> read(String s) { ResourceLocation r = tryParse(s); return r != null ? DataResult.success(r) : DataResult.error(() -> "Not a valid resource location: " + s); }
  public ResourceLocation withPath(String p) { return new ResourceLocation(getNamespace, p); }
  public String toLanguageKey() { return getNamespace + "." + getPath; }
  public String toString() { return getNamespace + ":" + getPath; }
  public int compareTo(ResourceLocation o) { int c = getPath.compareTo(o.getPath); return c != 0 ? c : getNamespace.compareTo(o.getNamespace); }
}
