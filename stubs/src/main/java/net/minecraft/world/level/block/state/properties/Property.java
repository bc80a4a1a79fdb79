// Stand-in for Minecraft: a named block-state property with a fixed list of values.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public abstract class Property<T extends Comparable<T>> {
    private final String name; private final Class<T> clazz;
    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }
    public String getName() { return name; }
    public Class<T> getValueClass() { return clazz; }
    public abstract Collection<T> getPossibleValues();
    public abstract String getName(T value);
    public Optional<T> getValue(String s) { for (T v : getPossibleValues()) if (getName(v).equals(s)) return Optional.of(v); return Optional.empty(); }
    /**
     * No equals or hashCode here, so properties compare by identity, whereas the game's Property
     * compares name and value class.
     */
    @Override public String toString() { return name; }
}
