// Stand-in for Minecraft: a collision context for an entity (or none).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
  static final CollisionContext EMPTY = new EntityCollisionContext(null);
  private final Entity entity;
  protected EntityCollisionContext(Entity entity) { this.entity = entity; }
  public Entity getEntity() { return entity; }
  public boolean isDescending() { return entity != null && entity.isShiftKeyDown(); }
}
