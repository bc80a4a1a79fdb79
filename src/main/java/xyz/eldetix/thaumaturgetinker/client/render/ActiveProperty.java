/*
 * Turns an item stack into a 0 or 1 render property value. It tests the item against four item
 * classes in turn and returns the result of that class's static on-switch check, so the first
 * matching class decides. Any other item reads as 0, the same as switched off.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import xyz.eldetix.thaumaturgetinker.item.BlockTalisman;
import xyz.eldetix.thaumaturgetinker.item.BloodSwordItem;
import xyz.eldetix.thaumaturgetinker.item.CleansingTalismanItem;
import xyz.eldetix.thaumaturgetinker.item.XPTalismanItem;

/** Item property `active`: 1 when the talisman or sword is switched on, otherwise 0. */
@OnlyIn(Dist.CLIENT)
public final class ActiveProperty implements ClampedItemPropertyFunction {

    /**
     * Holds no state, so one shared instance serves every stack and every item it is registered
     * for.
     */
    public static final ActiveProperty INSTANCE = new ActiveProperty();

    @Override
    public float unclampedCall(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity,
                               int seed) {
        // If an item ever extends more than one of these classes, only the first passing
        // instanceof test is used.
        if (stack.getItem() instanceof CleansingTalismanItem) {
            return CleansingTalismanItem.enabled(stack) ? 1f : 0f;
        }
        if (stack.getItem() instanceof XPTalismanItem) {
            return XPTalismanItem.enabled(stack) ? 1f : 0f;
        }
        if (stack.getItem() instanceof BlockTalisman) {
            return BlockTalisman.active(stack) ? 1f : 0f;
        }
        if (stack.getItem() instanceof BloodSwordItem) {
            return BloodSwordItem.active(stack) ? 1f : 0f;
        }
        return 0f;
    }
}
