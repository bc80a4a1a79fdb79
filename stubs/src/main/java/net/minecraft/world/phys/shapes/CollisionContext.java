// Stand-in for Minecraft: who a shape is asked for (an entity, or nobody).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
  static CollisionContext empty() { return EntityCollisionContext.EMPTY; }
  static CollisionContext of(Entity e) { return new EntityCollisionContext(e); }
  boolean isDescending();
}
