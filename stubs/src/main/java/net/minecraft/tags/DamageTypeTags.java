// Stand-in for Minecraft: damage type tag keys the code names (contents come from data/*/tags/damage_type/).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
  TagKey<DamageType> BYPASSES_ARMOR = create("bypasses_armor");
  TagKey<DamageType> BYPASSES_INVULNERABILITY = create("bypasses_invulnerability");
  TagKey<DamageType> IS_EXPLOSION = create("is_explosion");
  TagKey<DamageType> IS_FIRE = create("is_fire");
  private static TagKey<DamageType> create(String name) { return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }
}
