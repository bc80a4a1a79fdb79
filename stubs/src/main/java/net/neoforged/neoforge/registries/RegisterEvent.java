// Stand-in for NeoForge: fired once per registry; listeners register their entries into it.
package net.neoforged.neoforge.registries;

import java.util.function.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
  private final ResourceKey<? extends Registry<?>> registryKey; private final Registry<?> registry;
  public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) { this.registryKey = registryKey; this.registry = registry; }
  public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }
  @SuppressWarnings("unchecked")
  public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) { if (key.location().equals(registryKey.location())) Registry.register((Registry<T>) registry, name, value.get()); }
  public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) { if (key.location().equals(registryKey.location())) consumer.accept((id, v) -> register(key, id, () -> v)); }
  @FunctionalInterface
  public interface RegisterHelper<T> { void register(ResourceLocation name, T value); }
}
