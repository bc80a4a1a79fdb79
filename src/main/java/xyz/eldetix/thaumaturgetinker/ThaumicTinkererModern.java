/*
 * Bootstraps the mod: it declares deferred registers for items, blocks, block entity types, menus,
 * armour materials, recipe serializers and one creative tab, and fills them with static holders.
 * The constructor then attaches these registers to the mod event bus, together with the configs
 * and the capability listeners. Static fields initialise in textual order, so each register is
 * declared before the holders that register into it, and each block holder comes before the block
 * items and entity types built from it. A holder binds only when the platform fires the matching
 * registry event, and calling get() before that throws. The class also supplies small property
 * helpers and an ordered list of every item holder.
 */
package xyz.eldetix.thaumaturgetinker;

import com.leclowndu93150.thaumaturge.api.aspect.AspectCapabilities;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import xyz.eldetix.thaumaturgetinker.block.AnimationTabletBlock;
import xyz.eldetix.thaumaturgetinker.block.DislocatorBlock;
import xyz.eldetix.thaumaturgetinker.block.EnchanterBlock;
import xyz.eldetix.thaumaturgetinker.block.ForcefieldBlock;
import xyz.eldetix.thaumaturgetinker.block.FunnelBlock;
import xyz.eldetix.thaumaturgetinker.block.GasBlock;
import xyz.eldetix.thaumaturgetinker.block.InfusedFarmlandBlock;
import xyz.eldetix.thaumaturgetinker.block.InfusedFireAttachment;
import xyz.eldetix.thaumaturgetinker.block.InfusedFireBlock;
import xyz.eldetix.thaumaturgetinker.block.InfusedFireKind;
import xyz.eldetix.thaumaturgetinker.block.InfusedGrainBlock;
import xyz.eldetix.thaumaturgetinker.block.LocomotiveBlock;
import xyz.eldetix.thaumaturgetinker.block.MagnetBlock;
import xyz.eldetix.thaumaturgetinker.block.OrderFireResolver;
import xyz.eldetix.thaumaturgetinker.block.PlatformBlock;
import xyz.eldetix.thaumaturgetinker.block.RepairerBlock;
import xyz.eldetix.thaumaturgetinker.block.SummonBlock;
import xyz.eldetix.thaumaturgetinker.block.TransvectorBlock;
import xyz.eldetix.thaumaturgetinker.block.entity.AnimationTabletEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.DislocatorEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.EnchanterEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.ForcefieldEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.FunnelEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.InfusedFarmlandEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.InfusedGrainEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.LocomotiveEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.LocomotiveRelayEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.MagnetEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.PlatformEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.RepairerEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.SummonEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.TransvectorEntity;
import xyz.eldetix.thaumaturgetinker.compat.TTCuriosCompat;
import xyz.eldetix.thaumaturgetinker.focus.DeflectFocus;
import xyz.eldetix.thaumaturgetinker.focus.DislocationFocus;
import xyz.eldetix.thaumaturgetinker.focus.EnderChestFocus;
import xyz.eldetix.thaumaturgetinker.focus.FlightFocus;
import xyz.eldetix.thaumaturgetinker.item.BloodSwordItem;
import xyz.eldetix.thaumaturgetinker.item.CleansingTalismanItem;
import xyz.eldetix.thaumaturgetinker.item.ConnectorItem;
import xyz.eldetix.thaumaturgetinker.item.GasItem;
import xyz.eldetix.thaumaturgetinker.item.InfusedGrainItem;
import xyz.eldetix.thaumaturgetinker.item.InfusedInkwellItem;
import xyz.eldetix.thaumaturgetinker.item.InfusedSeedsItem;
import xyz.eldetix.thaumaturgetinker.item.LegacyCropEggItem;
import xyz.eldetix.thaumaturgetinker.item.MobAspects;
import xyz.eldetix.thaumaturgetinker.item.RevealingHelmItem;
import xyz.eldetix.thaumaturgetinker.item.SoulMouldItem;
import xyz.eldetix.thaumaturgetinker.item.XPTalismanItem;
import xyz.eldetix.thaumaturgetinker.menu.AnimationTabletMenu;
import xyz.eldetix.thaumaturgetinker.menu.EnchanterMenu;
import xyz.eldetix.thaumaturgetinker.menu.MagnetMenu;
import xyz.eldetix.thaumaturgetinker.potion.InfusedCropLoot;
import xyz.eldetix.thaumaturgetinker.potion.InfusedPotions;
import xyz.eldetix.thaumaturgetinker.recipe.SpellClothRecipe;
import xyz.eldetix.thaumaturgetinker.world.BedrockDimensionCondition;

/**
 * The mod's entry point: reads the startup and common settings, then attaches the registers.
 */
@Mod(ThaumicTinkererModern.MODID)
public final class ThaumicTinkererModern {
    public static final String MODID = "thaumaturgetinker";

    /** The mod's own items; KAMI items live in KamiRegistries.ITEMS. */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    /**
     * Every DeferredBlock field below registers through this, so it has to be declared above them.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    /**
     * Entity type suppliers call block holders' get(), which works because the platform registers
     * blocks before block entity types.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    /**
     * Each menu type here rebuilds its menu on the client from a block position read out of the
     * open-menu buffer.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);
    /**
     * Declared before ARMOR_ICHOR and its siblings, which register through armorMaterial while the
     * class is still initialising.
     */
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, MODID);
    /**
     * Gets its only entry in the constructor rather than from a field.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);
    /**
     * Holds the single creative tab built just below.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    /**
     * The icon and contents are method references run when the tab is built and shown, not now, so
     * they can name holders that bind later; displayItems reads TinkererCreativeTab.contents()
     * afresh on each rebuild.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = CREATIVE_TABS.register("tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.thaumaturgetinker")).icon(TinkererCreativeTab::icon)
            .displayItems((params, output) -> TinkererCreativeTab.contents().forEach(output::accept)).build());

    // Blocks
    public static final DeferredBlock<RepairerBlock> REPAIRER = BLOCKS.register("repairer", RepairerBlock::new);
    public static final DeferredBlock<FunnelBlock> FUNNEL = BLOCKS.register("funnel", FunnelBlock::new);
    /**
     * One LocomotiveBlock class serves both registrations; true is passed only for
     * locomotive_relay, and each gets its own block entity type below.
     */
    public static final DeferredBlock<LocomotiveBlock> LOCOMOTIVE = BLOCKS.register("locomotive", () -> new LocomotiveBlock(false));
    public static final DeferredBlock<LocomotiveBlock> LOCOMOTIVE_RELAY = BLOCKS.register("locomotive_relay", () -> new LocomotiveBlock(true));
    public static final DeferredBlock<AnimationTabletBlock> ANIMATION_TABLET = BLOCKS.register("animation_tablet", AnimationTabletBlock::new);
    /**
     * GasBlock receives the same string as its register name; the flag is true for gas_light and
     * false for gas_shadow.
     */
    public static final DeferredBlock<GasBlock> GAS_LIGHT = BLOCKS.register("gas_light", () -> new GasBlock("gas_light", true));
    public static final DeferredBlock<GasBlock> GAS_SHADOW = BLOCKS.register("gas_shadow", () -> new GasBlock("gas_shadow", false));
    /**
     * The flag is true only for mob_magnet; both variants share MAGNET_ENTITY.
     */
    public static final DeferredBlock<MagnetBlock> MAGNET = BLOCKS.register("magnet", () -> new MagnetBlock(false));
    public static final DeferredBlock<MagnetBlock> MOB_MAGNET = BLOCKS.register("mob_magnet", () -> new MagnetBlock(true));
    public static final DeferredBlock<SummonBlock> SUMMON_TABLET = BLOCKS.register("summon_tablet", SummonBlock::new);
    public static final DeferredBlock<InfusedFarmlandBlock> INFUSED_FARMLAND = BLOCKS.register("infused_farmland", InfusedFarmlandBlock::new);
    public static final DeferredBlock<InfusedGrainBlock> INFUSED_GRAIN = BLOCKS.register("infused_grain", InfusedGrainBlock::new);
    public static final DeferredBlock<ForcefieldBlock> FORCEFIELD = BLOCKS.register("forcefield", ForcefieldBlock::new);
    public static final DeferredBlock<PlatformBlock> PLATFORM = BLOCKS.register("platform", PlatformBlock::new);
    public static final DeferredBlock<TransvectorBlock> TRANSVECTOR = BLOCKS.register("transvector_interface", TransvectorBlock::new);
    public static final DeferredBlock<DislocatorBlock> DISLOCATOR = BLOCKS.register("dislocator", DislocatorBlock::new);
    public static final DeferredBlock<EnchanterBlock> ENCHANTER = BLOCKS.register("enchanter", EnchanterBlock::new);
    /**
     * The six fire blocks differ only in the InfusedFireKind they are built with.
     */
    public static final DeferredBlock<InfusedFireBlock> FIRE_AIR = BLOCKS.register("fire_air", () -> new InfusedFireBlock(InfusedFireKind.AIR));
    public static final DeferredBlock<InfusedFireBlock> FIRE_WATER = BLOCKS.register("fire_water", () -> new InfusedFireBlock(InfusedFireKind.WATER));
    public static final DeferredBlock<InfusedFireBlock> FIRE_FIRE = BLOCKS.register("fire_fire", () -> new InfusedFireBlock(InfusedFireKind.FIRE));
    public static final DeferredBlock<InfusedFireBlock> FIRE_EARTH = BLOCKS.register("fire_earth", () -> new InfusedFireBlock(InfusedFireKind.EARTH));
    public static final DeferredBlock<InfusedFireBlock> FIRE_ORDER = BLOCKS.register("fire_order", () -> new InfusedFireBlock(InfusedFireKind.ORDER));
    public static final DeferredBlock<InfusedFireBlock> FIRE_ENTROPY = BLOCKS.register("fire_entropy", () -> new InfusedFireBlock(InfusedFireKind.ENTROPY));

    // Items
    public static final DeferredItem<DislocationFocus> FOCUS_DISLOCATION = ITEMS.register("focus_dislocation", DislocationFocus::new);
    public static final DeferredItem<EnderChestFocus> FOCUS_ENDER_CHEST = ITEMS.register("focus_ender_chest", EnderChestFocus::new);
    public static final DeferredItem<FlightFocus> FOCUS_FLIGHT = ITEMS.register("focus_flight", FlightFocus::new);
    public static final DeferredItem<DeflectFocus> FOCUS_DEFLECT = ITEMS.register("focus_deflect", DeflectFocus::new);
    public static final DeferredItem<CleansingTalismanItem> CLEANSING_TALISMAN = ITEMS.register("cleansing_talisman", CleansingTalismanItem::new);
    public static final DeferredItem<XPTalismanItem> XP_TALISMAN = ITEMS.register("xp_talisman", XPTalismanItem::new);
    public static final DeferredItem<BloodSwordItem> BLOOD_SWORD = ITEMS.register("blood_sword", BloodSwordItem::new);
    public static final DeferredItem<RevealingHelmItem> REVEALING_HELM = ITEMS.register("revealing_helm", RevealingHelmItem::new);
    /**
     * registerSimpleBlockItem takes its id from the block holder, so a block item needs no name
     * string, but its block field must already exist above it.
     */
    public static final DeferredItem<BlockItem> REPAIRER_ITEM = ITEMS.registerSimpleBlockItem(REPAIRER);
    public static final DeferredItem<BlockItem> FUNNEL_ITEM = ITEMS.registerSimpleBlockItem(FUNNEL);
    public static final DeferredItem<BlockItem> LOCOMOTIVE_ITEM = ITEMS.registerSimpleBlockItem(LOCOMOTIVE);
    public static final DeferredItem<BlockItem> LOCOMOTIVE_RELAY_ITEM = ITEMS.registerSimpleBlockItem(LOCOMOTIVE_RELAY);
    public static final DeferredItem<BlockItem> ANIMATION_TABLET_ITEM = ITEMS.registerSimpleBlockItem(ANIMATION_TABLET);
    /**
     * The item is handed the DeferredBlock holder itself, which resolves whenever the item reads
     * it rather than when the item is built.
     */
    public static final DeferredItem<GasItem> GASEOUS_LIGHT_BOTTLE = ITEMS.register("gaseous_light_bottle", () -> new GasItem("gaseous_light_bottle", GAS_LIGHT));
    public static final DeferredItem<GasItem> GASEOUS_SHADOW_BOTTLE = ITEMS.register("gaseous_shadow_bottle", () -> new GasItem("gaseous_shadow_bottle", GAS_SHADOW));
    public static final DeferredItem<BlockItem> MAGNET_ITEM = ITEMS.registerSimpleBlockItem(MAGNET);
    public static final DeferredItem<BlockItem> MOB_MAGNET_ITEM = ITEMS.registerSimpleBlockItem(MOB_MAGNET);
    public static final DeferredItem<BlockItem> SUMMON_TABLET_ITEM = ITEMS.registerSimpleBlockItem(SUMMON_TABLET);
    public static final DeferredItem<SoulMouldItem> SOUL_MOULD = ITEMS.register("soul_mould", SoulMouldItem::new);
    public static final DeferredItem<InfusedSeedsItem> INFUSED_SEEDS = ITEMS.register("infused_seeds", InfusedSeedsItem::new);
    /**
     * Each grain item pairs its id with one aspect: air with AER, fire with IGNIS, earth with
     * TERRA, water with AQUA.
     */
    public static final DeferredItem<InfusedGrainItem> INFUSED_GRAIN_AIR = ITEMS.register("infused_grain_air", () -> new InfusedGrainItem("infused_grain_air", TTAspects.AER));
    public static final DeferredItem<InfusedGrainItem> INFUSED_GRAIN_FIRE = ITEMS.register("infused_grain_fire", () -> new InfusedGrainItem("infused_grain_fire", TTAspects.IGNIS));
    public static final DeferredItem<InfusedGrainItem> INFUSED_GRAIN_EARTH = ITEMS.register("infused_grain_earth", () -> new InfusedGrainItem("infused_grain_earth", TTAspects.TERRA));
    public static final DeferredItem<InfusedGrainItem> INFUSED_GRAIN_WATER = ITEMS.register("infused_grain_water", () -> new InfusedGrainItem("infused_grain_water", TTAspects.AQUA));
    public static final DeferredItem<LegacyCropEggItem> LEGACY_CROP_EGG = ITEMS.register("legacy_crop_egg", LegacyCropEggItem::new);
    public static final DeferredItem<InfusedInkwellItem> INFUSED_INKWELL = ITEMS.register("infused_inkwell", InfusedInkwellItem::new);
    /**
     * Plain items with default properties from itemProps.
     */
    public static final DeferredItem<Item> BRIGHT_NITOR = ITEMS.register("bright_nitor", () -> new Item(itemProps("bright_nitor")));
    public static final DeferredItem<Item> DARK_QUARTZ = ITEMS.register("dark_quartz", () -> new Item(itemProps("dark_quartz")));
    public static final DeferredItem<BlockItem> PLATFORM_ITEM = ITEMS.registerSimpleBlockItem(PLATFORM);
    public static final DeferredItem<BlockItem> TRANSVECTOR_ITEM = ITEMS.registerSimpleBlockItem(TRANSVECTOR);
    public static final DeferredItem<BlockItem> DISLOCATOR_ITEM = ITEMS.registerSimpleBlockItem(DISLOCATOR);
    public static final DeferredItem<ConnectorItem> CONNECTOR = ITEMS.register("connector", ConnectorItem::new);
    /**
     * durability(10) gives a max damage of 10 and also limits the stack size to 1; the serializer
     * for its recipe is registered in the constructor.
     */
    public static final DeferredItem<Item> SPELL_CLOTH = ITEMS.register("spell_cloth", () -> new Item(itemProps("spell_cloth").durability(10)));
    public static final DeferredItem<BlockItem> ENCHANTER_ITEM = ITEMS.registerSimpleBlockItem(ENCHANTER);

    // Block entity types
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RepairerEntity>> REPAIRER_ENTITY = BLOCK_ENTITIES.register("repairer", () -> BlockEntityType.Builder.of(RepairerEntity::new, REPAIRER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FunnelEntity>> FUNNEL_ENTITY = BLOCK_ENTITIES.register("funnel", () -> BlockEntityType.Builder.of(FunnelEntity::new, FUNNEL.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LocomotiveEntity>> LOCOMOTIVE_ENTITY = BLOCK_ENTITIES.register("locomotive", () -> BlockEntityType.Builder.of(LocomotiveEntity::new, LOCOMOTIVE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LocomotiveRelayEntity>> LOCOMOTIVE_RELAY_ENTITY = BLOCK_ENTITIES.register("locomotive_relay", () -> BlockEntityType.Builder.of(LocomotiveRelayEntity::new, LOCOMOTIVE_RELAY.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AnimationTabletEntity>> ANIMATION_TABLET_ENTITY = BLOCK_ENTITIES.register("animation_tablet", () -> BlockEntityType.Builder.of(AnimationTabletEntity::new, ANIMATION_TABLET.get()).build(null));
    /**
     * Valid for both MAGNET and MOB_MAGNET, so either block variant creates a MagnetEntity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MagnetEntity>> MAGNET_ENTITY = BLOCK_ENTITIES.register("magnet",
            () -> BlockEntityType.Builder.of(MagnetEntity::new, MAGNET.get(), MOB_MAGNET.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SummonEntity>> SUMMON_ENTITY = BLOCK_ENTITIES.register("summon_tablet",
            () -> BlockEntityType.Builder.of(SummonEntity::new, SUMMON_TABLET.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InfusedGrainEntity>> INFUSED_GRAIN_ENTITY = BLOCK_ENTITIES.register("infused_grain",
            () -> BlockEntityType.Builder.of(InfusedGrainEntity::new, INFUSED_GRAIN.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InfusedFarmlandEntity>> INFUSED_FARMLAND_ENTITY = BLOCK_ENTITIES.register("infused_farmland",
            () -> BlockEntityType.Builder.of(InfusedFarmlandEntity::new, INFUSED_FARMLAND.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ForcefieldEntity>> FORCEFIELD_ENTITY = BLOCK_ENTITIES.register("forcefield",
            () -> BlockEntityType.Builder.of(ForcefieldEntity::new, FORCEFIELD.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PlatformEntity>> PLATFORM_ENTITY = BLOCK_ENTITIES.register("platform",
            () -> BlockEntityType.Builder.of(PlatformEntity::new, PLATFORM.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TransvectorEntity>> TRANSVECTOR_ENTITY = BLOCK_ENTITIES.register("transvector_interface",
            () -> BlockEntityType.Builder.of(TransvectorEntity::new, TRANSVECTOR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DislocatorEntity>> DISLOCATOR_ENTITY = BLOCK_ENTITIES.register("dislocator",
            () -> BlockEntityType.Builder.of(DislocatorEntity::new, DISLOCATOR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnchanterEntity>> ENCHANTER_ENTITY = BLOCK_ENTITIES.register("enchanter", () -> BlockEntityType.Builder.of(EnchanterEntity::new, ENCHANTER.get()).build(null));

    // Menus
    public static final DeferredHolder<MenuType<?>, MenuType<AnimationTabletMenu>> ANIMATION_TABLET_MENU = MENUS.register("animation_tablet", () -> IMenuTypeExtension.create((id, inv, buf) -> new AnimationTabletMenu(id, inv, (AnimationTabletEntity) inv.player.level().getBlockEntity(buf.readBlockPos()))));
    public static final DeferredHolder<MenuType<?>, MenuType<MagnetMenu>> MAGNET_MENU = MENUS.register("magnet", () -> IMenuTypeExtension.create((id, inv, buf) -> new MagnetMenu(id, inv, (MagnetEntity) inv.player.level().getBlockEntity(buf.readBlockPos()))));
    public static final DeferredHolder<MenuType<?>, MenuType<EnchanterMenu>> ENCHANTER_MENU = MENUS.register("enchanter", () -> IMenuTypeExtension.create((id, inv, buf) -> new EnchanterMenu(id, inv, (EnchanterEntity) inv.player.level().getBlockEntity(buf.readBlockPos()))));

    // Armour materials
    public static final Holder<ArmorMaterial> ARMOR_ICHOR = armorMaterial("ichor", 25, 3.0F, 0.1F, ThaumicTinkererModern::ichorium, 3, 8, 6, 3);
    /**
     * Same stats as ARMOR_ICHOR; only the id, and so the armour layer, differs.
     */
    public static final Holder<ArmorMaterial> ARMOR_ICHORGEM = armorMaterial("ichorgem", 25, 3.0F, 0.1F, ThaumicTinkererModern::ichorium, 3, 8, 6, 3);
    /**
     * Ingredient.EMPTY matches no item, so no repair item exists for this material; toughness and
     * knockback resistance are both zero.
     */
    public static final Holder<ArmorMaterial> ARMOR_REVEALING = armorMaterial("revealing", 9, 0.0F, 0.0F, () -> Ingredient.EMPTY, 2, 6, 5, 2);

    /**
     * The platform injects the mod bus and this mod's container.
     */
    public ThaumicTinkererModern(IEventBus modBus, ModContainer container) {
        // The startup switch must be read before anything asks KamiStartupConfig.enabled().
        KamiStartupConfig.register(container);
        // Attaches the KAMI registers, right after the startup switch is in place.
        KamiRegistries.register(modBus);
        // Common config values become readable once the config loads, not at this point.
        container.registerConfig(ModConfig.Type.COMMON, TinkererConfig.SPEC);
        // Content that fills the registers must be added before they are attached.
        MobAspects.register();
        // The four imbued potion items join ITEMS when InfusedPotions loads.
        InfusedPotions.register(modBus);
        // The supplier returns SpellClothRecipe's existing static SERIALIZER, so the registry
        // holds that same instance.
        RECIPE_SERIALIZERS.register("spell_cloth", () -> SpellClothRecipe.SERIALIZER);
        // Attaching subscribes each register to its registry event on modBus; the static holders
        // bind when those events fire.
        ITEMS.register(modBus);
        BLOCKS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        MENUS.register(modBus);
        ARMOR_MATERIALS.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);
        CREATIVE_TABS.register(modBus);
        // Listeners and registers of the mod's other parts.
        TTCuriosCompat.init(modBus);
        BedrockDimensionCondition.init(modBus);
        // Tubes push essentia into the repairer's front.
        modBus.addListener(RegisterCapabilitiesEvent.class, e -> e.registerBlockEntity(EssentiaCapabilities.TRANSPORT, REPAIRER_ENTITY.get(), (t, side) -> t));
        // Needs no bus argument, unlike the calls around it.
        InfusedCropLoot.register();
        // Transvectors answer item, essentia and aspect lookups for their linked target.
        modBus.addListener(RegisterCapabilitiesEvent.class, e -> {
            // Each provider hands the capability and the queried side to forward; a null result
            // means the capability is absent on that side, following NeoForge's capability lookup.
            e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, TRANSVECTOR_ENTITY.get(), (t, side) -> t.forward(Capabilities.ItemHandler.BLOCK, side));
            e.registerBlockEntity(EssentiaCapabilities.TRANSPORT, TRANSVECTOR_ENTITY.get(), (t, side) -> t.forward(EssentiaCapabilities.TRANSPORT, side));
            e.registerBlockEntity(AspectCapabilities.CONTAINER, TRANSVECTOR_ENTITY.get(), (t, side) -> t.forward(AspectCapabilities.CONTAINER, side));
        });
        // Registered after the capability listeners, along with the fire attachment's bus
        // registration.
        OrderFireResolver.register();
        InfusedFireAttachment.register(modBus);
    }

    /** Defense is given for helmet, chestplate, leggings and boots; the id names the armour layer. */
    private static Holder<ArmorMaterial> armorMaterial(String id, int enchantmentValue, float toughness, float knockback, Supplier<Ingredient> repair, int... defense) {
        // defense needs at least four values, read as helmet, chestplate, leggings, boots. Fewer
        // throws ArrayIndexOutOfBoundsException when the supplier runs at registry time, and extra
        // values are ignored. The DeferredHolder is returned as a Holder so armour items can name
        // it before it binds.
        return ARMOR_MATERIALS.register(id, () -> new ArmorMaterial(
                Map.of(ArmorItem.Type.HELMET, defense[0], ArmorItem.Type.CHESTPLATE, defense[1], ArmorItem.Type.LEGGINGS, defense[2], ArmorItem.Type.BOOTS, defense[3]),
                enchantmentValue, SoundEvents.ARMOR_EQUIP_GENERIC, repair, List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(MODID, id))), toughness, knockback));
    }

    /**
     * Matches any item in the thaumaturgetinker:ichorium tag as the loaded data defines it; an
     * empty tag matches nothing.
     */
    private static Ingredient ichorium() {
        return Ingredient.of(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(MODID, "ichorium")));
    }

    /** On 1.21.1 item properties carry no id; the id names the item being built. */
    public static Item.Properties itemProps(String id) {
        // A new Properties object on each call, so settings chained by one caller, such as
        // durability, never reach another.
        return new Item.Properties();
    }

    /**
     * Returns props unchanged; id plays no part in the result.
     */
    public static Item.Properties itemProps(String id, Item.Properties props) {
        return props;
    }

    /**
     * Block counterpart of the overload above, returning props as given; blocks such as
     * AnimationTabletBlock pass their register name.
     */
    public static BlockBehaviour.Properties blockProps(String id, BlockBehaviour.Properties props) {
        return props;
    }

    /** Every item holder of the mod in registration order: of the main register, then the KAMI ones when enabled. */
    public static List<DeferredHolder<Item, ? extends Item>> itemEntries() {
        // Copied into a new list so the KAMI entries can be appended; each call returns a fresh
        // list.
        List<DeferredHolder<Item, ? extends Item>> entries = new ArrayList<>(ITEMS.getEntries());
        // When the switch is off, the KAMI holders are left out entirely and callers see only the
        // main register's items.
        if (KamiStartupConfig.enabled()) {
            entries.addAll(KamiRegistries.ITEMS.getEntries());
        }
        return entries;
    }
}
