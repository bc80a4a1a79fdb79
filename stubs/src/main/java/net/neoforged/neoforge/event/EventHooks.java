// Stand-in for NeoForge: fires the events for block placement by an entity and mob spawn finalisation.
package net.neoforged.neoforge.event;

import net.minecraft.core.Direction;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;

public class EventHooks {
	public static boolean onBlockPlace(Entity e, BlockSnapshot s, Direction d) { return NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(s, s.getLevel().getBlockState(s.getPos().relative(d.getOpposite())), e)).isCanceled(); }
	/**
	 * No event fires here; NeoForge posts FinalizeSpawnEvent before calling finalizeSpawn.
	 */
	public static SpawnGroupData finalizeMobSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance d, MobSpawnType type, SpawnGroupData data) { return mob.finalizeSpawn(level, d, type, data); }
}
