// Stand-in for Minecraft: the keys of the registries.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.*;

public interface Registries {
  ResourceKey<Registry<Registry<?>>> ROOT = ResourceKey.createRegistryKey(Registry.ROOT_REGISTRY_NAME);
  ResourceKey<Registry<Block>> BLOCK = key("block");
  ResourceKey<Registry<Item>> ITEM = key("item");
  ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
  ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE = key("block_entity_type");
  ResourceKey<Registry<MenuType<?>>> MENU = key("menu");
  ResourceKey<Registry<MobEffect>> MOB_EFFECT = key("mob_effect");
  ResourceKey<Registry<Potion>> POTION = key("potion");
  ResourceKey<Registry<SoundEvent>> SOUND_EVENT = key("sound_event");
  ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPE = key("particle_type");
  ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE = key("data_component_type");
  ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = key("creative_mode_tab");
  ResourceKey<Registry<RecipeType<?>>> RECIPE_TYPE = key("recipe_type");
  ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZER = key("recipe_serializer");
  ResourceKey<Registry<ArmorMaterial>> ARMOR_MATERIAL = key("armor_material");
  ResourceKey<Registry<Attribute>> ATTRIBUTE = key("attribute");
  ResourceKey<Registry<MapCodec<? extends ChunkGenerator>>> CHUNK_GENERATOR = key("worldgen/chunk_generator");
  ResourceKey<Registry<Enchantment>> ENCHANTMENT = key("enchantment");
  ResourceKey<Registry<DamageType>> DAMAGE_TYPE = key("damage_type");
  ResourceKey<Registry<DimensionType>> DIMENSION_TYPE = key("dimension_type");
  ResourceKey<Registry<LevelStem>> LEVEL_STEM = key("dimension");
  ResourceKey<Registry<Level>> DIMENSION = key("dimension");
  private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(name)); }
  static ResourceKey<LevelStem> levelToLevelStem(ResourceKey<Level> k) { return ResourceKey.create(LEVEL_STEM, k.location()); }
  static ResourceKey<Level> levelStemToLevel(ResourceKey<LevelStem> k) { return ResourceKey.create(DIMENSION, k.location()); }
  static String elementsDirPath(ResourceKey<? extends Registry<?>> key) { return key.location().getNamespace().equals("minecraft") ? key.location().getPath() : key.location().getNamespace() + "/" + key.location().getPath(); }
}
