// Stand-in for NeoForge: fired around each entity's tick.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class EntityTickEvent extends EntityEvent {
	protected EntityTickEvent(Entity e) { super(e); }
	public static class Pre extends EntityTickEvent implements ICancellableEvent { public Pre(Entity e) { super(e); } }
	public static class Post extends EntityTickEvent { public Post(Entity e) { super(e); } }
}
