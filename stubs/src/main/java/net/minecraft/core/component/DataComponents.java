// Stand-in for Minecraft: the vanilla data component types the code uses, registered in BuiltInRegistries.DATA_COMPONENT_TYPE.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Unit;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public interface DataComponents {
  DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", b -> b.persistent(CustomData.CODEC));
  DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
  DataComponentType<Integer> MAX_DAMAGE = register("max_damage", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
  DataComponentType<Integer> DAMAGE = register("damage", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
  DataComponentType<Unbreakable> UNBREAKABLE = register("unbreakable", b -> b.persistent(Unbreakable.CODEC));
  /**
   * Saves the name as a plain string, so translation keys are lost; vanilla keeps the full
   * component.
   */
  DataComponentType<Component> CUSTOM_NAME = register("custom_name", b -> b.persistent(Codec.STRING.xmap(Component::literal, Component::getString)));
  /**
   * No codecs at all, unlike vanilla, which saves and syncs rarity and attribute modifiers.
   */
  DataComponentType<Rarity> RARITY = register("rarity", b -> b);
  DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", b -> b.persistent(ItemEnchantments.CODEC));
  DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", b -> b);
  DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments", b -> b.persistent(ItemEnchantments.CODEC));
  DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", b -> b.persistent(PotionContents.CODEC));
  DataComponentType<ItemContainerContents> CONTAINER = register("container", b -> b.persistent(ItemContainerContents.CODEC));
  DataComponentType<Unit> FIRE_RESISTANT = register("fire_resistant", b -> b.persistent(Unit.CODEC));

  private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> b) {
    return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name), b.apply(DataComponentType.builder()).build());
  }
}
