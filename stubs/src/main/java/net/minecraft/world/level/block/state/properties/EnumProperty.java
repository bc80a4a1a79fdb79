// Stand-in for Minecraft: an enum-valued block-state property.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;
    /**
     * Unlike Minecraft, which throws when two values share a serialized name, this constructor
     * checks nothing.
     */
    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) { super(name, clazz); this.values = List.copyOf(values); }
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz) { return new EnumProperty<>(name, clazz, List.of(clazz.getEnumConstants())); }
    @Override public Collection<T> getPossibleValues() { return values; }
    @Override public String getName(T v) { return v.getSerializedName(); }
}
