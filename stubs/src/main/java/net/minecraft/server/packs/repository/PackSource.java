// Stand-in for Minecraft: where a pack comes from (kept as a value).
package net.minecraft.server.packs.repository;

public interface PackSource { PackSource BUILT_IN = () -> "built_in"; String name(); }
