// Stand-in for Minecraft: the zombie; may be a baby; drops rotten flesh.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
	private boolean baby;
	public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
	public boolean isBaby() { return baby; }
	public void setBaby(boolean b) { baby = b; }
	/**
	 * Always drops one rotten flesh; vanilla uses a loot table.
	 */
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource s, boolean byPlayer) { spawnAtLocation(new ItemStack(Items.ROTTEN_FLESH)); }
}
