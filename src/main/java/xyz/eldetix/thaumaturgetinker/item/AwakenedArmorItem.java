/*
 * Base class for the awakened ichorcloth armour pieces. It fixes their material to GEM_MATERIAL
 * and reads a per-stack off switch from the stack's custom data.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** An awakened ichorcloth piece: KamiArmor of the gem material, which the U key switches. */
public abstract class AwakenedArmorItem extends KamiArmor {
    protected AwakenedArmorItem(String id, ArmorItem.Type type) {
        super(id, type, GEM_MATERIAL);
    }

    /** The piece's own off switch. A stack without the key is on. */
    public static boolean disabled(ItemStack stack) {
        // EMPTY stands in for a stack with no custom data, and getBoolean gives false for a
        // missing key, so both cases count as on.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("disabled");
    }
}
