// Stand-in for NeoForge: vanilla GUI layer ids.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation ARMOR_LEVEL = ResourceLocation.withDefaultNamespace("armor_level"), EXPERIENCE_LEVEL = ResourceLocation.withDefaultNamespace("experience_level");
}
