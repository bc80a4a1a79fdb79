// Stand-in for Minecraft: a resource or data pack (kept as a value).
package net.minecraft.server.packs.repository;

public record Pack(String id) {
  public String getId() { return id; }
  public enum Position { TOP, BOTTOM }
}
