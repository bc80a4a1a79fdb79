// Stand-in for Minecraft: loads the vanilla content classes so their entries are in the built-in registries.
package net.minecraft.server;

public class Bootstrap {
	private static boolean done;
	public static synchronized void bootStrap() {
		if (done) return; done = true;
		// Only forces these classes to load; Minecraft's bootStrap also initialises and freezes
		// the built-in registries.
		for (Class<?> c : new Class<?>[]{net.minecraft.world.level.block.Blocks.class, net.minecraft.world.item.Items.class, net.minecraft.world.entity.EntityType.class, net.minecraft.world.effect.MobEffects.class,
			net.minecraft.world.entity.ai.attributes.Attributes.class, net.minecraft.world.item.alchemy.Potions.class, net.minecraft.world.item.crafting.RecipeType.class,
			net.minecraft.world.item.crafting.RecipeSerializer.class, net.minecraft.world.inventory.MenuType.class})
			try { Class.forName(c.getName(), true, c.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
	}
}
