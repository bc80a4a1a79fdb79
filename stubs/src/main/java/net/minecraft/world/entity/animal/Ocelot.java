// Stand-in for Minecraft: the ocelot.
package net.minecraft.world.entity.animal;

public class Ocelot extends Animal {
	public Ocelot(net.minecraft.world.entity.EntityType<? extends Ocelot> type, net.minecraft.world.level.Level level) { super(type, level); }
}
