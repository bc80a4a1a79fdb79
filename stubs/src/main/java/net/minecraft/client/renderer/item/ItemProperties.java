// Stand-in for Minecraft: item properties.
package net.minecraft.client.renderer.item;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public class ItemProperties {
    private static final Map<Object, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ItemPropertyFunction registerGeneric(ResourceLocation name, ClampedItemPropertyFunction f) { register(null, name, f); return f; }
    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction f) { PROPERTIES.computeIfAbsent(Optional.ofNullable(item), i -> new HashMap<>()).put(name, f); }
    /**
     * Per-item properties win here, while Minecraft checks generic properties first.
     */
    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        var f = PROPERTIES.getOrDefault(Optional.of(stack.getItem()), Map.of()).get(name);
        return f != null ? f : PROPERTIES.getOrDefault(Optional.empty(), Map.of()).get(name);
    }
}
