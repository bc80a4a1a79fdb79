// Stand-in for NeoForge: a capability of item stacks; asks the providers registered for the stack's item.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public final class ItemCapability<T, C> {
  final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> providers = new IdentityHashMap<>();
  private ItemCapability() {}
  public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> type) { return new ItemCapability<>(); }
  public T getCapability(ItemStack stack, C context) {
    if (stack.isEmpty()) return null;
    for (ICapabilityProvider<ItemStack, C, T> p : providers.getOrDefault(stack.getItem(), List.of())) { T v = p.getCapability(stack, context); if (v != null) return v; }
    return null;
  }
}
