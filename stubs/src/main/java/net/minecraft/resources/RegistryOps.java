// Stand-in for Minecraft: a format adapter that also carries the registry lookups (for holder codecs).
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.stream.Stream;
import net.minecraft.core.*;

public class RegistryOps<T> implements DynamicOps<T> {
  private final DynamicOps<T> delegate; private final HolderLookup.Provider lookups;
  private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookups) { this.delegate = delegate; this.lookups = lookups; }
  public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookups) { return new RegistryOps<>(delegate instanceof RegistryOps<T> r ? r.delegate : delegate, lookups); }
  /**
   * Ops that are not RegistryOps fall back to the host registry access here; Minecraft's holder
   * codecs get lookups only from RegistryOps.
   */
  public static HolderLookup.Provider lookupsOf(DynamicOps<?> ops) { return ops instanceof RegistryOps<?> r ? r.lookups : RegistryAccess.host(); }
  public T empty() { return delegate.empty(); }
  public T createNumeric(Number n) { return delegate.createNumeric(n); }
  public T createByte(byte v) { return delegate.createByte(v); }
  public T createInt(int v) { return delegate.createInt(v); }
  public T createLong(long v) { return delegate.createLong(v); }
  public T createFloat(float v) { return delegate.createFloat(v); }
  public T createDouble(double v) { return delegate.createDouble(v); }
  public T createBoolean(boolean v) { return delegate.createBoolean(v); }
  public T createString(String s) { return delegate.createString(s); }
  public DataResult<Number> getNumberValue(T in) { return delegate.getNumberValue(in); }
  public DataResult<Boolean> getBooleanValue(T in) { return delegate.getBooleanValue(in); }
  public DataResult<String> getStringValue(T in) { return delegate.getStringValue(in); }
  public T createList(Stream<T> in) { return delegate.createList(in); }
  public DataResult<Stream<T>> getStream(T in) { return delegate.getStream(in); }
  public T createMap(Stream<Pair<T, T>> in) { return delegate.createMap(in); }
  public DataResult<MapLike<T>> getMap(T in) { return delegate.getMap(in); }
}
