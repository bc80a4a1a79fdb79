// Stand-in for NeoForge: a config spec whose values are read from a TOML file by their dotted paths.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.tomlj.*;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public boolean isLoaded() { return loaded; }

    /** Host side: reads the file's TOML; a missing, malformed or invalid value keeps its default. */
    public void load(String toml) {
        TomlParseResult file = Toml.parse(toml);
        for (ConfigValue<?> value : values) value.read(file.get(value.path) instanceof TomlArray a ? a.toList() : file.get(value.path));
        loaded = true;
    }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The text is dropped here; NeoForge attaches it to the next value as its file comment.
         */
        public Builder comment(String... comment) { return this; }
        public Builder push(String name) { path.addLast(name); return this; }
        public Builder pop() { path.removeLast(); return this; }

        private String full(String name) { return path.isEmpty() ? name : String.join(".", path) + "." + name; }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(full(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(full(name), defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Supplier<T> newElement, Predicate<Object> validator) {
            // newElement is ignored here; NeoForge uses it to make new entries in its config
            // screen.
            return add(new ConfigValue<>(full(name), defaultValue, v -> v instanceof List<?> l && l.stream().allMatch(validator)));
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<Object> valid) {
            this.path = path; this.defaultValue = defaultValue; this.valid = valid; this.value = defaultValue;
        }

        @SuppressWarnings("unchecked")
        void read(Object raw) {
            Object parsed = raw == null ? null : convert(raw);
            value = parsed != null && valid.test(parsed) ? (T) parsed : defaultValue;
        }

        Object convert(Object parsed) { return parsed; }

        /**
         * Before load this gives the default; NeoForge throws IllegalStateException.
         */
        @Override public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue, v -> v instanceof Boolean); }
        public boolean getAsBoolean() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            // An out-of-range number here falls back to the default; NeoForge clamps it to min or
            // max.
            super(path, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }
        @Override Object convert(Object parsed) {
            return parsed instanceof Long l && l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE ? (Object) l.intValue() : parsed;
        }
        public int getAsInt() { return get(); }
    }
}
