// Stand-in for NeoForge: a capability of entities (no entity providers are registered here, so it answers null).
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.entity.Entity;

public final class EntityCapability<T, C> {
  private EntityCapability() {}
  public T getCapability(Entity entity, C context) { return null; }
}
