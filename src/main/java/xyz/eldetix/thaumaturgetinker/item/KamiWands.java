/*
 * Creates wand cap and wand rod registers under the thaumaturgetinker namespace and adds one ichor
 * cap and one ichorcloth rod to them. Each is built with fixed constructor values and a texture
 * under textures/model.
 */
package xyz.eldetix.thaumaturgetinker.item;

import com.leclowndu93150.thaumaturge.api.wands.WandCap;
import com.leclowndu93150.thaumaturge.api.wands.WandRod;
import com.leclowndu93150.thaumaturge.content.wands.WandRodPrimalOnUpdate;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class KamiWands {
    public static final DeferredRegister<WandCap> CAPS = DeferredRegister.create(WandCap.REGISTRY_KEY, "thaumaturgetinker");
    public static final DeferredRegister<WandRod> RODS = DeferredRegister.create(WandRod.REGISTRY_KEY, "thaumaturgetinker");
    public static final DeferredHolder<WandCap, WandCap> CAP_ICHOR = CAPS.register("ichor", () -> new WandCap(0.8F, List.of(), 0.0F, 10, ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "textures/model/capichor.png")));
    /**
     * The rod uses WandRodPrimalOnUpdate as its update behaviour and carries its own resource
     * location as the last argument.
     */
    public static final DeferredHolder<WandRod, WandRod> ROD_ICHORCLOTH = RODS.register("ichorcloth", () -> new WandRod(1000, 10, ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "textures/model/rodichorcloth.png"), new WandRodPrimalOnUpdate(), true, false, false, ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "rod_ichorcloth")));
}
