// Stand-in for Minecraft: an integer block-state property over a closed range.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values;
    /**
     * There is no range check here, whereas the game throws on a negative min or on a max not
     * above min.
     */
    protected IntegerProperty(String name, int min, int max) { super(name, Integer.class); values = IntStream.rangeClosed(min, max).boxed().toList(); }
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
    @Override public Collection<Integer> getPossibleValues() { return values; }
    @Override public String getName(Integer v) { return v.toString(); }
}
