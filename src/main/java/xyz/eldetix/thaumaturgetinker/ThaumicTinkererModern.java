package xyz.eldetix.thaumaturgetinker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import xyz.eldetix.thaumaturgetinker.block.InfusedFireAttachment;

/**
 * The mod's entry point: reads the startup and common settings, then attaches the registers.
 */
@Mod(ThaumicTinkererModern.MODID)
public final class ThaumicTinkererModern {
    public static final String MODID = "thaumaturgetinker";

    /** The mod's own items; KAMI items live in KamiRegistries.ITEMS. */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public ThaumicTinkererModern(IEventBus modBus, ModContainer container) {
        // The startup switch must be read before anything asks KamiStartupConfig.enabled().
        KamiStartupConfig.register(container);
        container.registerConfig(ModConfig.Type.COMMON, TinkererConfig.SPEC);
        ITEMS.register(modBus);
        BLOCKS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        MENUS.register(modBus);
        ARMOR_MATERIALS.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);
        CREATIVE_TABS.register(modBus);
        InfusedFireAttachment.register(modBus);
    }

    /** On 1.21.1 item properties carry no id; the id names the item being built. */
    public static Item.Properties itemProps(String id) {
        return new Item.Properties();
    }

    public static Item.Properties itemProps(String id, Item.Properties props) {
        return props;
    }

    public static BlockBehaviour.Properties blockProps(String id, BlockBehaviour.Properties props) {
        return props;
    }

    /** Every item holder of the mod in registration order: of the main register. */
    public static List<DeferredHolder<Item, ? extends Item>> itemEntries() {
        return new ArrayList<>(ITEMS.getEntries());
    }
}
