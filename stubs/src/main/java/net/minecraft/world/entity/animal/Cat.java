// Stand-in for Minecraft: the cat.
package net.minecraft.world.entity.animal;

public class Cat extends Animal {
	public Cat(net.minecraft.world.entity.EntityType<? extends Cat> type, net.minecraft.world.level.Level level) { super(type, level); }
}
