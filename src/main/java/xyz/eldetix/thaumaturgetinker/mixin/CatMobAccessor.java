/*
 * Exposes both of a mob's goal selectors, the behaviour goals and the target goals, so other code
 * can inspect or edit goals the mob already has.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface CatMobAccessor {
    @Accessor("goalSelector") GoalSelector thaumaturgetinker$goals();
    @Accessor("targetSelector") GoalSelector thaumaturgetinker$targets();
}
