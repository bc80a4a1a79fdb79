/*
 * Builds two block-atlas sprite materials for every InfusedFireKind once, when the class loads.
 * Their paths are thaumaturgetinker:blocks/<prefix>_layer_0 and _layer_1, where the prefix comes
 * from the kind's texturePrefix(). layer0 and layer1 then just look a kind up in these maps.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;

import xyz.eldetix.thaumaturgetinker.block.InfusedFireKind;

/** Fire-block sprites per kind, keyed by paths derived from the kind enum. */
public final class InfusedFireClient {

    private static final Map<InfusedFireKind, Material> LAYER_0 = new EnumMap<>(InfusedFireKind.class);
    private static final Map<InfusedFireKind, Material> LAYER_1 = new EnumMap<>(InfusedFireKind.class);

    static {
        ResourceLocation atlas = TextureAtlas.LOCATION_BLOCKS;
        // Every kind constant gets an entry, so layer0 and layer1 return a material for any kind
        // passed in.
        for (InfusedFireKind kind : InfusedFireKind.values()) {
            String prefix = kind.texturePrefix();
            LAYER_0.put(kind, new Material(atlas,
                    ResourceLocation.fromNamespaceAndPath("thaumaturgetinker",
                            "blocks/" + prefix + "_layer_0")));
            LAYER_1.put(kind, new Material(atlas,
                    ResourceLocation.fromNamespaceAndPath("thaumaturgetinker",
                            "blocks/" + prefix + "_layer_1")));
        }
    }

    /**
     * Only the static lookups are used; the class cannot be instantiated.
     */
    private InfusedFireClient() {}

    public static Material layer0(InfusedFireKind kind) {
        return LAYER_0.get(kind);
    }

    public static Material layer1(InfusedFireKind kind) {
        return LAYER_1.get(kind);
    }
}
