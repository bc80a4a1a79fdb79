/*
 * Registers the awakened helmet as ichorcloth_helm_gem and builds it as a HELMET. The id given to
 * super matches the registry name.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.world.item.ArmorItem;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;

public final class AwakenedHelm extends AwakenedArmorItem {
    public static final DeferredItem<AwakenedHelm> ITEM =
            KamiRegistries.ITEMS.register("ichorcloth_helm_gem", AwakenedHelm::new);

    public AwakenedHelm() {
        super("ichorcloth_helm_gem", ArmorItem.Type.HELMET);
    }
}
