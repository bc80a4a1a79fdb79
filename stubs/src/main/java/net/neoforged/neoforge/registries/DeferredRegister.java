// Stand-in for NeoForge: collects entries of one namespace and registers them when their registry's RegisterEvent fires.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
  private final ResourceKey<? extends Registry<T>> registryKey; private final String namespace;
  private final Map<DeferredHolder<T, ? extends T>, Function<ResourceLocation, ? extends T>> entries = new LinkedHashMap<>();
  private boolean seenRegisterEvent;
  protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) { this.registryKey = registryKey; this.namespace = namespace; }
  public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) { return new DeferredRegister<>(registry.key(), namespace); }
  public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) { return new DeferredRegister<>(key, namespace); }
  public static Items createItems(String namespace) { return new Items(namespace); }
  public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }
  public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) { return register(name, id -> sup.get()); }
  public <I extends T> DeferredHolder<T, I> register(String name, Function<ResourceLocation, ? extends I> func) {
    if (seenRegisterEvent) throw new IllegalStateException("Registering after RegisterEvent: " + name);
    DeferredHolder<T, I> holder = createHolder(ResourceKey.create(registryKey, ResourceLocation.fromNamespaceAndPath(namespace, name)));
    if (entries.putIfAbsent(holder, func) != null) throw new IllegalArgumentException("Duplicate registration " + name);
    return holder;
  }
  protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<T> key) { return DeferredHolder.create(key); }
  /**
   * NeoForge throws IllegalStateException if one DeferredRegister is registered to a second event
   * bus; this stub has no such check and adds another listener on each call.
   */
  public void register(IEventBus bus) {
    bus.addListener(RegisterEvent.class, event -> {
      if (!event.getRegistryKey().location().equals(registryKey.location())) return;
      seenRegisterEvent = true;
      entries.forEach((holder, func) -> event.register(registryKey, holder.getId(), () -> func.apply(holder.getId())));
    });
  }
  public Collection<DeferredHolder<T, ? extends T>> getEntries() { return Collections.unmodifiableSet(entries.keySet()); }

  @SuppressWarnings("unchecked")
  public static class Items extends DeferredRegister<Item> {
    protected Items(String namespace) { super(Registries.ITEM, namespace); }
    @Override public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> sup) { return (DeferredItem<I>) super.register(name, sup); }
    @Override public <I extends Item> DeferredItem<I> register(String name, Function<ResourceLocation, ? extends I> func) { return (DeferredItem<I>) super.register(name, func); }
    @Override protected <I extends Item> DeferredItem<I> createHolder(ResourceKey<Item> key) { return new DeferredItem<>(key); }
    public DeferredItem<net.minecraft.world.item.BlockItem> registerSimpleBlockItem(net.minecraft.core.Holder<Block> block) { return register(block.unwrapKey().orElseThrow().location().getPath(), () -> new net.minecraft.world.item.BlockItem(block.value(), new Item.Properties())); }
  }
  @SuppressWarnings("unchecked")
  public static class Blocks extends DeferredRegister<Block> {
    protected Blocks(String namespace) { super(Registries.BLOCK, namespace); }
    @Override public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> sup) { return (DeferredBlock<B>) super.register(name, sup); }
    @Override public <B extends Block> DeferredBlock<B> register(String name, Function<ResourceLocation, ? extends B> func) { return (DeferredBlock<B>) super.register(name, func); }
    @Override protected <B extends Block> DeferredBlock<B> createHolder(ResourceKey<Block> key) { return new DeferredBlock<>(key); }
  }
}
