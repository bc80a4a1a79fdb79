// Stand-in for Minecraft: the properties of a block and every state they make.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values); }
    private final Map<String, Property<?>> properties; private final List<S> states = new ArrayList<>();
    private StateDefinition(O owner, Map<String, Property<?>> props, Factory<O, S> factory) {
        this.properties = props;
        List<Map<Property<?>, Comparable<?>>> combos = List.of(Map.of());
        for (Property<?> p : props.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) for (Comparable<?> v : p.getPossibleValues()) { Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c); m.put(p, v); next.add(m); }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();
        for (Map<Property<?>, Comparable<?>> c : combos) { S s = factory.create(owner, c); table.put(c, s); states.add(s); }
        for (S s : states) s.siblings = table;
    }
    public S any() { return states.get(0); }
    public Property<?> getProperty(String name) { return properties.get(name); }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner; private final Map<String, Property<?>> properties = new LinkedHashMap<>();
        public Builder(O owner) { this.owner = owner; }
        /**
         * A repeated name silently replaces the earlier property here, whereas the game's builder
         * throws IllegalArgumentException on duplicate or invalid names and on fewer than two
         * values.
         */
        public Builder<O, S> add(Property<?>... props) { for (Property<?> p : props) properties.put(p.getName(), p); return this; }
        public StateDefinition<O, S> create(Factory<O, S> factory) { return new StateDefinition<>(owner, properties, factory); }
    }
}
