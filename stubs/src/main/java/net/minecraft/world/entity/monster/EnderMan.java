// Stand-in for Minecraft: the enderman; neutral, drops an ender pearl.
package net.minecraft.world.entity.monster;

import net.minecraft.world.item.*;

public class EnderMan extends Monster {
	public EnderMan(net.minecraft.world.entity.EntityType<? extends EnderMan> type, net.minecraft.world.level.Level level) { super(type, level); getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH).setBaseValue(40.0); setHealth(40.0F); }
	protected void registerGoals() {}
	/**
	 * Always drops one pearl; vanilla takes its drops from a loot table.
	 */
	protected void dropCustomDeathLoot(net.minecraft.server.level.ServerLevel level, net.minecraft.world.damagesource.DamageSource s, boolean byPlayer) { spawnAtLocation(new ItemStack(Items.ENDER_PEARL)); }
}
