// Stand-in for Minecraft: a 0..1 item property.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface ClampedItemPropertyFunction extends ItemPropertyFunction {
    default float call(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) { return Math.clamp(unclampedCall(stack, level, entity, seed), 0f, 1f); }
    float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);
}
