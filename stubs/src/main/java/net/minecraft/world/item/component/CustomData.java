// Stand-in for Minecraft: a stack's free-form compound tag component.
package net.minecraft.world.item.component;

import java.util.function.Consumer;
import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class CustomData {
	public static final CustomData EMPTY = new CustomData(new CompoundTag());
	/**
	 * Reads only compound tags; Minecraft's codec also accepts the tag written as an SNBT string.
	 */
	public static final Codec<CustomData> CODEC = CompoundTag.CODEC.xmap(CustomData::new, c -> c.tag);
	private final CompoundTag tag;
	private CustomData(CompoundTag tag) { this.tag = tag; }
	public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }
	public static void set(DataComponentType<CustomData> type, ItemStack stack, CompoundTag tag) { if (tag.isEmpty()) stack.remove(type); else stack.set(type, of(tag)); }
	public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> f) { CompoundTag t = stack.getOrDefault(type, EMPTY).copyTag(); f.accept(t); set(type, stack, t); }
	public CustomData update(Consumer<CompoundTag> f) { CompoundTag t = tag.copy(); f.accept(t); return new CustomData(t); }
	public CompoundTag copyTag() { return tag.copy(); }
	public boolean isEmpty() { return tag.isEmpty(); }
	public boolean contains(String key) { return tag.contains(key); }
	public boolean equals(Object o) { return o instanceof CustomData c && c.tag.equals(tag); }
	public int hashCode() { return tag.hashCode(); }
	public String toString() { return tag.toString(); }
}
