// Stand-in for Minecraft: the zombified piglin; neutral until hurt.
package net.minecraft.world.entity.monster;

public class ZombifiedPiglin extends Zombie {
	public ZombifiedPiglin(net.minecraft.world.entity.EntityType<? extends ZombifiedPiglin> type, net.minecraft.world.level.Level level) { super(type, level); }
	protected void registerGoals() {}
}
