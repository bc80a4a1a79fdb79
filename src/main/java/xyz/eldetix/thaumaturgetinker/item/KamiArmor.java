/*
 * Defines an unbreakable, single-stack, epic, always-glinting armour item that also gives a vis
 * discount, and registers four pieces of it. The static block pairs TYPES with IDS by index to
 * register helmet, chestplate, leggings and boots, each built with MATERIAL. GEM_MATERIAL reaches
 * an item only through the three- or four-argument constructors. KamiArmorEvents reads getDefense
 * from worn pieces to scale damage reduction.
 */
package xyz.eldetix.thaumaturgetinker.item;

import com.leclowndu93150.thaumaturge.api.items.IVisDiscountGear;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.Unbreakable;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public class KamiArmor extends ArmorItem implements IVisDiscountGear {
    public static final Holder<ArmorMaterial> MATERIAL = ThaumicTinkererModern.ARMOR_ICHOR;
    public static final Holder<ArmorMaterial> GEM_MATERIAL = ThaumicTinkererModern.ARMOR_ICHORGEM;
    public static final List<ArmorItem.Type> TYPES = List.of(ArmorItem.Type.HELMET, ArmorItem.Type.CHESTPLATE, ArmorItem.Type.LEGGINGS, ArmorItem.Type.BOOTS);
    public static final List<String> IDS = List.of("ichorcloth_helm", "ichorcloth_chest", "ichorcloth_legs", "ichorcloth_boots");
    public static final List<DeferredItem<KamiArmor>> ITEMS = new ArrayList<>();

    static {
        // The loop bound of 4 depends on TYPES and IDS keeping the same length and order; for
        // example, index 0 pairs HELMET with "ichorcloth_helm". Each iteration's locals are
        // captured by its own supplier.
        for (int i = 0; i < 4; i++) {
            ArmorItem.Type type = TYPES.get(i);
            String id = IDS.get(i);
            ITEMS.add(KamiRegistries.ITEMS.register(id, () -> new KamiArmor(id, type)));
        }
    }

    public final ArmorItem.Type armorType;
    public final Holder<ArmorMaterial> armorMaterial;

    public KamiArmor(String name, ArmorItem.Type type) {
        this(name, type, MATERIAL);
    }

    public KamiArmor(String name, ArmorItem.Type type, Holder<ArmorMaterial> material) {
        this(name, type, material, new Item.Properties());
    }

    public KamiArmor(String name, ArmorItem.Type type, Holder<ArmorMaterial> material, Item.Properties properties) {
        // The given properties are changed to a stack size of 1, epic rarity and the unbreakable
        // component before being named through itemProps.
        super(material, type, ThaumicTinkererModern.itemProps(name, properties.stacksTo(1).rarity(Rarity.EPIC).component(DataComponents.UNBREAKABLE, new Unbreakable(true))));
        this.armorType = type;
        this.armorMaterial = material;
    }

    @Override
    public int getDefense() {
        return super.getDefense();
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    @Override
    public int getVisDiscount(ItemStack stack) {
        // Boots give a discount of 3 and each other piece gives 4, so a full set totals 15.
        return armorType == ArmorItem.Type.BOOTS ? 3 : 4;
    }
}
