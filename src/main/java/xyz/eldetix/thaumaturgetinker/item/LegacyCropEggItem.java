/*
 * Defines a plain item whose stacks carry a numeric legacy egg id in custom data.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class LegacyCropEggItem extends Item {
    public LegacyCropEggItem() {
        super(ThaumicTinkererModern.itemProps("legacy_crop_egg"));
    }

    /**
     * Only ids 0 to 23 are accepted; for example, 24 throws IllegalArgumentException. The id is
     * stored as the int "legacyEggId", and the new custom data replaces any that was there.
     */
    public static ItemStack stack(int id) {
        if (id < 0 || id >= 24) {
            throw new IllegalArgumentException("legacy crop egg id");
        }
        ItemStack stack = new ItemStack(ThaumicTinkererModern.LEGACY_CROP_EGG.get());
        CompoundTag tag = new CompoundTag();
        tag.putInt("legacyEggId", id);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }
}
