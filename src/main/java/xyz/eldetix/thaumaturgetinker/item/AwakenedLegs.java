/*
 * Registers the awakened leggings as ichorcloth_legs_gem and builds them as LEGGINGS. The id given
 * to super matches the registry name.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.world.item.ArmorItem;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;

public final class AwakenedLegs extends AwakenedArmorItem {
    public static final DeferredItem<AwakenedLegs> ITEM =
            KamiRegistries.ITEMS.register("ichorcloth_legs_gem", AwakenedLegs::new);

    public AwakenedLegs() {
        super("ichorcloth_legs_gem", ArmorItem.Type.LEGGINGS);
    }
}
