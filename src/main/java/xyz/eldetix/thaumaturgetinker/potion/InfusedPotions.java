/*
 * Declares four beneficial mob effects and four ImbuedPotionItem entries, one pair for each primal
 * aspect (AER, IGNIS, TERRA, AQUA). effect() registers the effects through the local EFFECTS
 * register, and item() registers the potions through ThaumicTinkererModern.ITEMS. Each potion is
 * handed the holder of its matching effect, plus the same color value as that effect.
 * register(bus) attaches only EFFECTS, so the potion entries depend on ITEMS being attached to the
 * bus separately.
 */
package xyz.eldetix.thaumaturgetinker.potion;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.item.ImbuedPotionItem;

/**
 * The four imbued effects and their potion items, one per primal element.
 */
public final class InfusedPotions {
    /**
     * Must come before the holder fields, because static initialisers run in textual order and
     * effect() calls EFFECTS.register.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "thaumaturgetinker");

    /**
     * Declared before the POTION_ fields so that item() receives holders that already exist.
     */
    public static final DeferredHolder<MobEffect, MobEffect> AIR =
            effect("air", 0xFFFF7E);
    public static final DeferredHolder<MobEffect, MobEffect> FIRE =
            effect("fire", 0xFF5A00);
    public static final DeferredHolder<MobEffect, MobEffect> EARTH =
            effect("earth", 0x56C000);
    public static final DeferredHolder<MobEffect, MobEffect> WATER =
            effect("water", 0x3CD4FC);

    private static DeferredHolder<MobEffect, MobEffect> effect(String name, int color) {
        // Registry names end in "_imbued", for example thaumaturgetinker:fire_imbued. The empty
        // anonymous subclass is there because MobEffect's constructor is protected.
        return EFFECTS.register(name + "_imbued", () -> new MobEffect(MobEffectCategory.BENEFICIAL, color) {});
    }

    public static final DeferredItem<ImbuedPotionItem> POTION_AIR = item("air", TTAspects.AER, AIR, 0xFFFF7E);
    public static final DeferredItem<ImbuedPotionItem> POTION_FIRE = item("fire", TTAspects.IGNIS, FIRE, 0xFF5A00);
    public static final DeferredItem<ImbuedPotionItem> POTION_EARTH = item("earth", TTAspects.TERRA, EARTH, 0x56C000);
    public static final DeferredItem<ImbuedPotionItem> POTION_WATER = item("water", TTAspects.AQUA, WATER, 0x3CD4FC);

    private static DeferredItem<ImbuedPotionItem> item(
            String name, ResourceKey<IAspect> aspect, Holder<MobEffect> effect, int color) {
        // The id, for example infused_potion_water, is also passed to the item constructor so the
        // item knows its own name.
        return ThaumicTinkererModern.ITEMS.register(
                "infused_potion_" + name, () -> new ImbuedPotionItem("infused_potion_" + name, aspect,
                        effect, color));
    }

    public static void register(IEventBus bus) {
        // Runs during mod construction; DeferredRegister creates the entries when the registry
        // event fires.
        EFFECTS.register(bus);
    }
}
