// Stand-in for Minecraft: a named draw state.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    /**
     * Each call makes a new, equal record, unlike Minecraft's shared cached instances.
     */
    public static RenderType lines() { return new RenderType("lines", null); }
    public static RenderType cutout() { return new RenderType("cutout", null); }
    public static RenderType debugQuads() { return new RenderType("debug_quads", null); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }
}
