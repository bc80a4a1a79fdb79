// Stand-in for Minecraft: the built-in registries (real maps, filled through RegisterEvent), and the registry of registries.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class BuiltInRegistries {
  /**
   * Every registry here is an open MappedRegistry with no freeze step, and the public add and
   * REGISTRATION_ORDER have no vanilla counterpart.
   */
  public static final MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry<>(Registries.ROOT);
  public static final List<ResourceKey<? extends Registry<?>>> REGISTRATION_ORDER = new ArrayList<>();
  public static final Registry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT);
  public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE);
  public static final Registry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT);
  public static final Registry<Block> BLOCK = makeDefaulted(Registries.BLOCK, "air");
  public static final Registry<Attribute> ATTRIBUTE = make(Registries.ATTRIBUTE);
  public static final Registry<ArmorMaterial> ARMOR_MATERIAL = make(Registries.ARMOR_MATERIAL);
  public static final Registry<EntityType<?>> ENTITY_TYPE = makeDefaulted(Registries.ENTITY_TYPE, "pig");
  public static final Registry<Item> ITEM = makeDefaulted(Registries.ITEM, "air");
  public static final Registry<Potion> POTION = make(Registries.POTION);
  public static final Registry<ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE);
  public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE);
  public static final Registry<MenuType<?>> MENU = make(Registries.MENU);
  public static final Registry<RecipeType<?>> RECIPE_TYPE = make(Registries.RECIPE_TYPE);
  public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = make(Registries.RECIPE_SERIALIZER);
  public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.CREATIVE_MODE_TAB);
  public static final Registry<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATOR = make(Registries.CHUNK_GENERATOR);

  static { net.neoforged.neoforge.registries.NeoForgeRegistries.init(); }

  private static <T> MappedRegistry<T> make(ResourceKey<? extends Registry<T>> key) { return add(new MappedRegistry<>(key)); }
  private static <T> MappedRegistry<T> makeDefaulted(ResourceKey<? extends Registry<T>> key, String def) { return add(new MappedRegistry<>(key, ResourceLocation.withDefaultNamespace(def))); }
  @SuppressWarnings("unchecked")
  public static synchronized <R extends Registry<?>> R add(R registry) {
    REGISTRY.register((ResourceKey<Registry<?>>) (ResourceKey<?>) ResourceKey.create(Registries.ROOT, registry.key().location()), registry);
    REGISTRATION_ORDER.add(registry.key());
    return registry;
  }
}
