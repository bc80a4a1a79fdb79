// Stand-in for Minecraft: DataFixerUpper's format adapter for Gson JSON trees.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public class JsonOps implements DynamicOps<JsonElement> {
  public static final JsonOps INSTANCE = new JsonOps();
  public JsonElement empty() { return JsonNull.INSTANCE; }
  public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }
  public JsonElement createBoolean(boolean v) { return new JsonPrimitive(v); }
  public JsonElement createString(String s) { return new JsonPrimitive(s); }
  public DataResult<Number> getNumberValue(JsonElement in) {
    return in instanceof JsonPrimitive p && (p.isNumber() || p.isBoolean()) ? DataResult.success(p.isNumber() ? p.getAsNumber() : p.getAsBoolean() ? 1 : 0) : DataResult.error(() -> "Not a number: " + in);
  }
  /**
   * A string or other value that is neither boolean nor number fails here with the "Not a number"
   * message, where DataFixerUpper's JsonOps reports "Not a boolean" instead.
   */
  public DataResult<Boolean> getBooleanValue(JsonElement in) { return in instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : getNumberValue(in).map(n -> n.intValue() != 0); }
  public DataResult<String> getStringValue(JsonElement in) { return in instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + in); }
  public JsonElement createList(Stream<JsonElement> input) { JsonArray a = new JsonArray(); input.forEach(a::add); return a; }
  public DataResult<Stream<JsonElement>> getStream(JsonElement in) { return in instanceof JsonArray a ? DataResult.success(a.asList().stream()) : DataResult.error(() -> "Not a json array: " + in); }
  public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> entries) { JsonObject o = new JsonObject(); entries.forEach(p -> o.add(p.getFirst().getAsString(), p.getSecond())); return o; }
  public DataResult<MapLike<JsonElement>> getMap(JsonElement in) {
    if (!(in instanceof JsonObject o)) return DataResult.error(() -> "Not a JSON object: " + in);
    return DataResult.success(new MapLike<>() {
      public JsonElement get(String key) { JsonElement v = o.get(key); return v instanceof JsonNull ? null : v; }
      public Stream<Pair<JsonElement, JsonElement>> entries() { return o.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue())); }
    });
  }
}
