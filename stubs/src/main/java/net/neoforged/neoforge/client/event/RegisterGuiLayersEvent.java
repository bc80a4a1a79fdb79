// Stand-in for NeoForge: GUI layer registration.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class RegisterGuiLayersEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    /**
     * Only two vanilla layers are known here; NeoForge lists every vanilla layer.
     */
    public final List<ResourceLocation> ids = new ArrayList<>(List.of(VanillaGuiLayers.ARMOR_LEVEL, VanillaGuiLayers.EXPERIENCE_LEVEL));
    public final List<LayeredDraw.Layer> layers = new ArrayList<>(List.of((g, d) -> {}, (g, d) -> {}));

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) { int i = ids.indexOf(other) + 1; ids.add(i, id); layers.add(i, layer); }
}
