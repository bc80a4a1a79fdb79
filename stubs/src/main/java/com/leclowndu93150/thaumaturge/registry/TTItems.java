// Stand-in for the magic mod: its items (wand and parts, focus pouch, jar, nitors, thaumium tools, resources, seals).
package com.leclowndu93150.thaumaturge.registry;

import com.leclowndu93150.thaumaturge.content.casters.FocusPouchItem;
import com.leclowndu93150.thaumaturge.content.essentia.jar.JarItem;
import com.leclowndu93150.thaumaturge.content.wands.*;
import java.util.*;
import java.util.function.Function;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;
import net.neoforged.neoforge.registries.*;

public final class TTItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("thaumaturge");
    public static final Tier THAUMIUM = new SimpleTier(BlockTags.INCORRECT_FOR_IRON_TOOL, 500, 7f, 2.5f, 22,
            () -> Ingredient.of(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "ingots/thaumium"))));
    public static final DeferredItem<ItemWand> WAND = ITEMS.register("wand", () -> new ItemWand(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<FocusPouchItem> FOCUS_POUCH = ITEMS.register("focus_pouch", () -> new FocusPouchItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<JarItem> JAR = ITEMS.register("jar", () -> new JarItem(TTBlocks.JAR.get(), new Item.Properties()));
    public static final DeferredItem<ItemWandCap> CAP_THAUMIUM = ITEMS.register("cap_thaumium", () -> new ItemWandCap(new Item.Properties(), TTWandParts.CAP_THAUMIUM));
    public static final DeferredItem<ItemWandRod> ROD_SILVERWOOD = ITEMS.register("rod_silverwood", () -> new ItemWandRod(new Item.Properties(), TTWandParts.ROD_SILVERWOOD));
    public static final Map<DyeColor, DeferredItem<BlockItem>> NITORS = new EnumMap<>(DyeColor.class);
    public static final DeferredItem<Item> ALUMENTUM = simple("alumentum"), BRAIN = simple("brain"), PHIAL = simple("phial"), QUICKSILVER = simple("quicksilver"),
            RAW_CINNABAR = simple("raw_cinnabar"), TAINTED_GOO = simple("tainted_goo"), STONE_ARCANE_BRICK = simple("stone_arcane_brick"), SMELTER_BASIC = simple("smelter_basic"),
            SEAL_FILL = simple("seal_fill"), SEAL_EMPTY = simple("seal_empty"), SEAL_PICKUP = simple("seal_pickup"), SEAL_HARVEST = simple("seal_harvest"),
            SEAL_GUARD = simple("seal_guard"), SEAL_LUMBER = simple("seal_lumber"), SEAL_USE = simple("seal_use"), SEAL_BUTCHER = simple("seal_butcher");
    public static final DeferredItem<PickaxeItem> THAUMIUM_PICKAXE = tool("pickaxe", p -> new PickaxeItem(THAUMIUM, p.attributes(DiggerItem.createAttributes(THAUMIUM, 1f, -2.8f))));
    public static final DeferredItem<AxeItem> THAUMIUM_AXE = tool("axe", p -> new AxeItem(THAUMIUM, p.attributes(DiggerItem.createAttributes(THAUMIUM, 6f, -3.1f))));
    public static final DeferredItem<ShovelItem> THAUMIUM_SHOVEL = tool("shovel", p -> new ShovelItem(THAUMIUM, p.attributes(DiggerItem.createAttributes(THAUMIUM, 1.5f, -3f))));
    public static final DeferredItem<HoeItem> THAUMIUM_HOE = tool("hoe", p -> new HoeItem(THAUMIUM, p.attributes(DiggerItem.createAttributes(THAUMIUM, -2f, -1f))));
    public static final DeferredItem<SwordItem> THAUMIUM_SWORD = tool("sword", p -> new SwordItem(THAUMIUM, p.attributes(SwordItem.createAttributes(THAUMIUM, 3f, -2.4f))));

    static {
        TTBlocks.NITORS.forEach((c, b) -> NITORS.put(c, ITEMS.register("nitor_" + c.getName(), () -> new BlockItem(b.get(), new Item.Properties()))));
    }

    private static DeferredItem<Item> simple(String name) { return ITEMS.register(name, () -> new Item(new Item.Properties())); }
    private static <I extends Item> DeferredItem<I> tool(String kind, Function<Item.Properties, I> f) { return ITEMS.register("thaumium_" + kind, () -> f.apply(new Item.Properties())); }
}
