// Stand-in for the magic mod: its wand caps and rods.
package com.leclowndu93150.thaumaturge.registry;

import com.leclowndu93150.thaumaturge.api.wands.*;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.*;

public final class TTWandParts {
    public static final DeferredRegister<WandCap> CAPS = DeferredRegister.create(WandCap.REGISTRY_KEY, "thaumaturge");
    public static final DeferredRegister<WandRod> RODS = DeferredRegister.create(WandRod.REGISTRY_KEY, "thaumaturge");
    public static final DeferredHolder<WandCap, WandCap> CAP_THAUMIUM = CAPS.register("thaumium", () -> new WandCap(0.9f, List.of(), 0.9f, 6, id("textures/model/cap_thaumium.png")));
    public static final DeferredHolder<WandRod, WandRod> ROD_SILVERWOOD = RODS.register("silverwood", () -> new WandRod(100, 9, id("textures/model/rod_silverwood.png"), null, false, false, false, id("rod_silverwood")));

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("thaumaturge", path); }
}
