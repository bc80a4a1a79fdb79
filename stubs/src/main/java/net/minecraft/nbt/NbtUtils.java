// Stand-in for Minecraft: block state <-> tag ({Name, Properties}) and other tag helpers.
package net.minecraft.nbt;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
  private NbtUtils() {}
  public static CompoundTag writeBlockState(BlockState state) {
    CompoundTag tag = new CompoundTag();
    tag.putString("Name", net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
    Map<Property<?>, Comparable<?>> values = state.getValues();
    if (!values.isEmpty()) {
      CompoundTag props = new CompoundTag();
      values.forEach((p, v) -> props.putString(p.getName(), name(p, v)));
      tag.put("Properties", props);
    }
    return tag;
  }
  @SuppressWarnings("unchecked")
  private static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) { return p.getName((T) v); }
  public static BlockState readBlockState(HolderGetter<Block> blocks, CompoundTag tag) {
    if (!tag.contains("Name", Tag.TAG_STRING)) return Blocks.AIR.defaultBlockState();
    // A malformed name gives air here through tryParse, unlike Minecraft, which parses it strictly
    // and throws.
    ResourceLocation id = ResourceLocation.tryParse(tag.getString("Name"));
    Optional<? extends Holder<Block>> h = id == null ? Optional.empty() : blocks.get(ResourceKey.create(Registries.BLOCK, id));
    if (h.isEmpty()) return Blocks.AIR.defaultBlockState();
    Block block = h.get().value();
    BlockState state = block.defaultBlockState();
    if (tag.contains("Properties", Tag.TAG_COMPOUND)) {
      CompoundTag props = tag.getCompound("Properties");
      StateDefinition<Block, BlockState> def = block.getStateDefinition();
      for (String key : props.getAllKeys()) { Property<?> p = def.getProperty(key); if (p != null) state = set(state, p, props.getString(key)); }
    }
    return state;
  }
  /**
   * An unreadable value leaves the state as it was with no warning, unlike Minecraft, which logs
   * one.
   */
  private static <T extends Comparable<T>> BlockState set(BlockState s, Property<T> p, String value) { return p.getValue(value).map(v -> s.setValue(p, v)).orElse(s); }
}
