// Stand-in for Minecraft: the vanilla sounds the code plays, registered in BuiltInRegistries.SOUND_EVENT.
package net.minecraft.sounds;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface SoundEvents {
  SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
  Holder.Reference<SoundEvent> ARMOR_EQUIP_GENERIC = registerForHolder("item.armor.equip_generic");
  SoundEvent BOTTLE_EMPTY = register("item.bottle.empty");
  SoundEvent BUNDLE_INSERT = register("item.bundle.insert");
  SoundEvent BUNDLE_REMOVE_ONE = register("item.bundle.remove_one");
  SoundEvent ENCHANTMENT_TABLE_USE = register("block.enchantment_table.use");
  SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
  SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
  SoundEvent FIRE_AMBIENT = register("block.fire.ambient");
  Holder.Reference<SoundEvent> GENERIC_EXPLODE = registerForHolder("entity.generic.explode");
  Holder.Reference<SoundEvent> WIND_CHARGE_BURST = registerForHolder("entity.wind_charge.wind_burst");

  private static SoundEvent register(String name) { return registerForHolder(name).value(); }
  private static Holder.Reference<SoundEvent> registerForHolder(String name) {
    ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
    return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
  }
}
