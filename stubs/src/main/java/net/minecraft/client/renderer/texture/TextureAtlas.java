// Stand-in for Minecraft: atlas locations.
package net.minecraft.client.renderer.texture;

public class TextureAtlas {
    public static final net.minecraft.resources.ResourceLocation LOCATION_BLOCKS = net.minecraft.resources.ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
}
