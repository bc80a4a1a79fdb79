// Stand-in for Minecraft: game rules held in a map, with the rules the code reads.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final class Key<T extends Value<T>> {
        private final String id; final java.util.function.Supplier<T> make;
        Key(String id, java.util.function.Supplier<T> make) { this.id = id; this.make = make; }
        public String getId() { return id; }
        @Override public String toString() { return id; }
    }
    public abstract static class Value<T extends Value<T>> { }
    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value; BooleanValue(boolean v) { value = v; }
        public boolean get() { return value; }
        /**
         * Stores the value only and ignores the server; Minecraft also runs the rule's change
         * callback with it.
         */
        public void set(boolean v, MinecraftServer server) { value = v; }
    }
    public static class IntegerValue extends Value<IntegerValue> {
        private int value; IntegerValue(int v) { value = v; }
        public int get() { return value; }
        /**
         * As with BooleanValue, no change callback runs here.
         */
        public void set(int v, MinecraftServer server) { value = v; }
    }
    private static Key<BooleanValue> bool(String id, boolean def) { return new Key<>(id, () -> new BooleanValue(def)); }
    private static Key<IntegerValue> integer(String id, int def) { return new Key<>(id, () -> new IntegerValue(def)); }
    public static final Key<BooleanValue> RULE_DOFIRETICK = bool("doFireTick", true), RULE_MOBGRIEFING = bool("mobGriefing", true),
        RULE_DOBLOCKDROPS = bool("doTileDrops", true), RULE_DAYLIGHT = bool("doDaylightCycle", true);
    public static final Key<IntegerValue> RULE_RANDOMTICKING = integer("randomTickSpeed", 3);
    private final Map<Key<?>, Value<?>> rules = new HashMap<>();
    @SuppressWarnings("unchecked") public <T extends Value<T>> T getRule(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> k.make.get()); }
    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }
    public int getInt(Key<IntegerValue> key) { return getRule(key).get(); }
}
