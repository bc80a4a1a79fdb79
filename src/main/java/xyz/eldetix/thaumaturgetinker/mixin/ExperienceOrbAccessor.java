/*
 * Exposes get and set access to an experience orb's count field, the number of merged orbs that
 * one entity stands for.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import net.minecraft.world.entity.ExperienceOrb;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ExperienceOrb.class)
public interface ExperienceOrbAccessor { @Accessor("count") int thaumaturgetinker$count(); @Accessor("count") void thaumaturgetinker$count(int value); }
