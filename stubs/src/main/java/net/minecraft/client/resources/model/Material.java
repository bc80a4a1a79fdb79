// Stand-in for Minecraft: an atlas texture and its sprite.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public record Material(ResourceLocation atlasLocation, ResourceLocation texture) {
    private static final Map<Material, TextureAtlasSprite> SPRITES = new HashMap<>();

    /**
     * Each new material takes the next grid cell instead of a sprite from a loaded atlas.
     */
    public TextureAtlasSprite sprite() { synchronized (SPRITES) { return SPRITES.computeIfAbsent(this, m -> new TextureAtlasSprite(texture, SPRITES.size())); } }
}
