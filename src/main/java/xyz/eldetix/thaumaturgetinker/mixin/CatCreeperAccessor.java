/*
 * Exposes a setter for a creeper's swell counter, its fuse progress, under the name fuse.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Creeper.class)
public interface CatCreeperAccessor { @Accessor("swell") void thaumaturgetinker$fuse(int value); }
