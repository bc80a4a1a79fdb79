/*
 * Registers one item per Kind, using the kind's id as registry name and its rarity as an item
 * property, and keeps each DeferredItem in an EnumMap keyed by kind. CAP and ROD become wand cap
 * and rod items bound to KamiWands' ichor cap and ichorcloth rod; every other kind is a plain
 * Item. The static block runs when KamiRegistries.register reads ITEMS, which is before the item
 * register is attached.
 */
package xyz.eldetix.thaumaturgetinker;

import com.leclowndu93150.thaumaturge.content.wands.ItemWandCap;
import com.leclowndu93150.thaumaturge.content.wands.ItemWandRod;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.item.KamiWands;

public final class KamiResources {
    public enum Kind {
        ICHOR("ichor", Rarity.EPIC),
        CLOTH("ichor_cloth", Rarity.EPIC),
        ICHORIUM("ichorium", Rarity.EPIC),
        NUGGET("ichor_nugget", Rarity.EPIC),
        CAP("ichor_cap", Rarity.EPIC),
        ROD("ichorcloth_rod", Rarity.EPIC),
        NETHER_SHARD("nether_shard", Rarity.COMMON),
        ENDER_SHARD("ender_shard", Rarity.COMMON);

        public final String id;
        public final Rarity rarity;

        Kind(String id, Rarity rarity) {
            this.id = id;
            this.rarity = rarity;
        }
    }

    public static final Map<Kind, DeferredItem<Item>> ITEMS = new EnumMap<>(Kind.class);

    static {
        for (Kind kind : Kind.values()) {
            // The item suppliers run later, at registration, so the properties and wand-part
            // lookups happen then rather than during class loading.
            ITEMS.put(kind, KamiRegistries.ITEMS.register(kind.id, () -> {
                Item.Properties props = ThaumicTinkererModern
                        .itemProps(kind.id, new Item.Properties().rarity(kind.rarity));
                if (kind == Kind.CAP) {
                    // The method reference defers CAP_ICHOR.get() until the cap item asks for its
                    // wand part.
                    return new ItemWandCap(props, KamiWands.CAP_ICHOR::get);
                }
                if (kind == Kind.ROD) {
                    return new ItemWandRod(props, KamiWands.ROD_ICHORCLOTH::get);
                }
                return new Item(props);
            }));
        }
    }

    /**
     * The map has an entry for every Kind, but get() on the holder only succeeds once the item
     * register has been attached and registration has run.
     */
    public static Item item(Kind kind) {
        return ITEMS.get(kind).get();
    }
}
