// Stand-in for Minecraft: spills a container's items into the world.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class Containers {
	public static void dropContents(Level level, BlockPos pos, Container c) {
		// Each stack drops whole at the block centre, while the real method splits it into
		// random-sized pieces with random offset and motion.
		for (int i = 0; i < c.getContainerSize(); i++) if (!c.getItem(i).isEmpty()) level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, c.removeItemNoUpdate(i)));
	}
}
