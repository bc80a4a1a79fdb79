// Stand-in for the magic mod: its item data components (spell on a focus, essentia in a jar, goggles; a wand's parts, vis and focus).
package com.leclowndu93150.thaumaturge.registry;

import com.leclowndu93150.thaumaturge.api.essentia.EssentiaList;
import com.leclowndu93150.thaumaturge.api.spell.Spell;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;
import com.mojang.serialization.Codec;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Unit;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.registries.*;

public final class TTDataComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "thaumaturge");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Spell>> SPELL = register("spell", Spell.CODEC);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<EssentiaList>> ESSENTIA_CONTENTS = register("essentia_contents", EssentiaList.CODEC);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Unit>> GOGGLES_UPGRADE = register("goggles_upgrade", Codec.unit(Unit.INSTANCE));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ItemWand.Parts>> WAND_PARTS = register("wand_parts", ItemWand.Parts.CODEC);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Map<ResourceLocation, Integer>>> WAND_VIS = register("wand_vis", Codec.unboundedMap(ResourceLocation.CODEC, Codec.INT));
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ItemContainerContents>> WAND_FOCUS = register("wand_focus", ItemContainerContents.CODEC);

    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name, Codec<T> codec) {
        return COMPONENTS.register(name, () -> DataComponentType.<T>builder().persistent(codec).build());
    }
}
