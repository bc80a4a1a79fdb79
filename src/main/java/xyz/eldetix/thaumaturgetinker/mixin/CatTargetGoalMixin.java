/*
 * Makes every nearest-attackable-target goal implement CatTargetGoal, which gives read and write
 * access to the class of entity the goal hunts. Setting that class to EndCrystal is the way to
 * switch such a goal off without removing it.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.eldetix.thaumaturgetinker.item.CatTargetGoal;

@Mixin(NearestAttackableTargetGoal.class)
public abstract class CatTargetGoalMixin implements CatTargetGoal {
    /**
     * Final and Mutable let the setter overwrite a field that is otherwise assigned once, in the
     * constructor.
     */
    @Shadow @Final @Mutable protected Class<?> targetType;
    @Shadow protected LivingEntity target;

    @Override public Class<?> thaumaturgetinker$targetType() { return this.targetType; }
    @Override public void thaumaturgetinker$targetType(Class<?> type) { this.targetType = type; }

    // Goals retargeted to end crystals never find anything.
    @Inject(method = "findTarget", at = @At("HEAD"), cancellable = true)
    private void emptyCrystalSearch(CallbackInfo ci) {
        if (this.targetType == EndCrystal.class) {
            // The caller reads this field after the search. Nulling it makes sure no target left
            // from an earlier search survives the cancelled one.
            this.target = null;
            ci.cancel();
        }
    }
}
