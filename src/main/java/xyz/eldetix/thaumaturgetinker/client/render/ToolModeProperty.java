/*
 * Reports the advanced tool's mode, read through AdvancedToolModes.get, as the tool_mode item
 * property. Both entry points return that value directly.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import xyz.eldetix.thaumaturgetinker.item.AdvancedToolModes;

/** Item property `tool_mode`: the advanced tool's current mode, returned unclamped. */
@OnlyIn(Dist.CLIENT)
public final class ToolModeProperty implements ClampedItemPropertyFunction {

    /**
     * Holds no state, so one shared instance serves every stack.
     */
    public static final ToolModeProperty INSTANCE = new ToolModeProperty();

    @Override
    public float unclampedCall(ItemStack stack, @Nullable ClientLevel level,
                               @Nullable LivingEntity entity, int seed) {
        return AdvancedToolModes.get(stack);
    }

    /**
     * Overriding call skips the interface's default clamp to 0..1, so a mode of 2 reaches the
     * model overrides as 2, not 1.
     */
    @Override
    public float call(ItemStack stack, @Nullable ClientLevel level,
                      @Nullable LivingEntity entity, int seed) {
        return AdvancedToolModes.get(stack);
    }
}
