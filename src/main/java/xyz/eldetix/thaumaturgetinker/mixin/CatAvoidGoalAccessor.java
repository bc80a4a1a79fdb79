/*
 * Exposes read and write access to the class an avoid-entity goal flees from, so existing goals
 * can be retargeted.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AvoidEntityGoal.class)
public interface CatAvoidGoalAccessor {
    @Accessor("avoidClass") Class<?> thaumaturgetinker$avoidClass();
    /**
     * Mutable lifts the final restriction, so this setter can replace the field after
     * construction.
     */
    @Mutable @Accessor("avoidClass") void thaumaturgetinker$avoidClass(Class<?> type);
}
