/*
 * Holds one shared tool tier and registers an epic, unbreakable, always-glinting pickaxe, shovel
 * and axe built on it, along with a sword and a shield. Each tool's properties come from
 * properties(name), which the registration suppliers call lazily, so each id string is used both
 * for the registry and for itemProps.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class KamiTools {
    /**
     * The tier takes, in order, the netherite incorrect-block tag, -1 uses, speed 10, attack bonus
     * 5, enchantability 25, and repair items from the item tag thaumaturgetinker:ichorium.
     */
    public static final Tier TIER = new SimpleTier(
        BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
        -1,
        10.0F,
        5.0F,
        25,
        () -> Ingredient.of(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "ichorium")))
    );

    public static Item.Properties properties(String name) {
        return ThaumicTinkererModern.itemProps(name, new Item.Properties().rarity(Rarity.EPIC).component(DataComponents.UNBREAKABLE, new Unbreakable(true)));
    }

    /**
     * createAttributes adds the tier's 5.0 bonus to the base damage, giving the pickaxe 7, the
     * shovel 6 and the axe 8, with attack speed modifiers of -2.8 or -3.0. Anonymous subclasses
     * add the glint.
     */
    public static final DeferredItem<PickaxeItem> PICK = KamiRegistries.ITEMS.register(
        "ichor_pick",
        () -> new PickaxeItem(TIER, properties("ichor_pick").attributes(DiggerItem.createAttributes(TIER, 2.0F, -2.8F))) {
            @Override
            public boolean isFoil(ItemStack stack) {
                return true;
            }
        }
    );
    public static final DeferredItem<ShovelItem> SHOVEL = KamiRegistries.ITEMS.register(
        "ichor_shovel",
        () -> new ShovelItem(TIER, properties("ichor_shovel").attributes(DiggerItem.createAttributes(TIER, 1.0F, -3.0F))) {
            @Override
            public boolean isFoil(ItemStack stack) {
                return true;
            }
        }
    );
    public static final DeferredItem<AxeItem> AXE = KamiRegistries.ITEMS.register(
        "ichor_axe",
        () -> new AxeItem(TIER, properties("ichor_axe").attributes(DiggerItem.createAttributes(TIER, 3.0F, -3.0F))) {
            @Override
            public boolean isFoil(ItemStack stack) {
                return true;
            }
        }
    );
    public static final DeferredItem<IchorSword> SWORD = KamiRegistries.ITEMS.register("ichor_sword", () -> new IchorSword("ichor_sword"));
    public static final DeferredItem<IchorShield> SHIELD = KamiRegistries.ITEMS.register("ichor_shield", () -> new IchorShield());

}
