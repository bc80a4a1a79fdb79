// Stand-in for Minecraft: the plain arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
	public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
	/**
	 * Unlike Minecraft, the owner is not recorded.
	 */
	public Arrow(Level level, LivingEntity owner) { this(EntityType.ARROW, level); setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ()); }
}
