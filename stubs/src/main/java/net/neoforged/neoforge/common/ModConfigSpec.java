// Stand-in for NeoForge: a config spec read from TOML `key = value` lines under `[section]` headers.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public boolean isLoaded() { return loaded; }

    /** Host side: parses the file's text; a missing, malformed or invalid value keeps its default. */
    public void load(String toml) {
        Map<String, String> raw = new HashMap<>();
        String section = "";
        for (String line : toml.split("\\R")) {
            line = stripComment(line).trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("[")) {
                section = unquote(line.substring(1, line.indexOf(']')).trim());
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            String key = unquote(line.substring(0, eq).trim());
            raw.put(section.isEmpty() ? key : section + "." + key, line.substring(eq + 1).trim());
        }
        for (ConfigValue<?> value : values) value.read(raw.get(value.path));
        loaded = true;
    }

    private static String stripComment(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') quoted = !quoted;
            else if (c == '#' && !quoted) return line.substring(0, i);
        }
        return line;
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static Object parse(String text) {
        if (text.startsWith("[")) {
            List<Object> list = new ArrayList<>();
            String body = text.substring(1, text.lastIndexOf(']')).trim();
            if (!body.isEmpty()) for (String part : body.split(",")) if (!part.isBlank()) list.add(parse(part.trim()));
            return list;
        }
        if (text.startsWith("\"")) return unquote(text);
        if (text.equals("true") || text.equals("false")) return Boolean.parseBoolean(text);
        try { return Long.parseLong(text); } catch (NumberFormatException e) { return text; }
    }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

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
        void read(String text) {
            Object parsed = text == null ? null : convert(parse(text));
            value = parsed != null && valid.test(parsed) ? (T) parsed : defaultValue;
        }

        Object convert(Object parsed) { return parsed; }

        @Override public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue, v -> v instanceof Boolean); }
        public boolean getAsBoolean() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }
        @Override Object convert(Object parsed) {
            return parsed instanceof Long l && l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE ? (Object) l.intValue() : parsed;
        }
        public int getAsInt() { return get(); }
    }
}
