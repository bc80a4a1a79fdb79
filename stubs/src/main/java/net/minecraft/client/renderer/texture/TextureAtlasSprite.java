// Stand-in for Minecraft: a sprite's uv cell.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    public final net.minecraft.resources.ResourceLocation name;
    public final float u0, v0;

    /**
     * The uv origin is a cell on a 64-by-64 grid, not a stitched atlas region.
     */
    public TextureAtlasSprite(net.minecraft.resources.ResourceLocation name, int cell) { this.name = name; u0 = cell % 64 / 64f; v0 = cell / 64 / 64f; }
}
