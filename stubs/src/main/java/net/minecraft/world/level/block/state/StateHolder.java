// Stand-in for Minecraft: one combination of property values of an owner (block); setValue looks up the sibling state.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    Map<Map<Property<?>, Comparable<?>>, S> siblings;
    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values)); }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public <T extends Comparable<T>> boolean hasProperty(Property<T> p) { return values.containsKey(p); }
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return p.getValueClass().cast(v);
    }
    public <T extends Comparable<T>, V extends T> S setValue(Property<T> p, V value) {
        if (!values.containsKey(p) || !p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values); m.put(p, value); return siblings.get(m);
    }
    /**
     * This gives text such as owner{lit=true} here, whereas the game writes the values in square
     * brackets as owner[lit=true].
     */
    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
