/*
 * Swaps the fire textures drawn on a burning entity for infused-fire sprites. Each sprite lookup
 * inside the flame renderer is redirected here together with the entity being rendered. When that
 * entity carries an infused-fire kind, the two vanilla fire layers map to that kind's matching
 * layers from InfusedFireClient.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.world.entity.Entity;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import xyz.eldetix.thaumaturgetinker.block.InfusedFireAttachment;
import xyz.eldetix.thaumaturgetinker.block.InfusedFireKind;
import xyz.eldetix.thaumaturgetinker.client.render.InfusedFireClient;

@Mixin(EntityRenderDispatcher.class)
public class EntityRenderDispatcherMixin {
    @Redirect(method = "renderFlame", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/resources/model/Material;sprite()Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;"))
    private TextureAtlasSprite thaumaturgetinker$useInfusedFireSprite(Material material, PoseStack poseStack, MultiBufferSource bufferSource, Entity entity, Quaternionf quaternion) {
        // A null result means the entity has no infused fire.
        InfusedFireKind kind = InfusedFireAttachment.get(entity);
        if (kind != null) {
            // Only the two vanilla fire materials are replaced. Any other material the renderer
            // asks for falls through to its normal sprite.
            if (material.equals(ModelBakery.FIRE_0)) return InfusedFireClient.layer0(kind).sprite();
            if (material.equals(ModelBakery.FIRE_1)) return InfusedFireClient.layer1(kind).sprite();
        }
        // Entities without an infused kind, and materials that match neither fire layer, keep the
        // vanilla sprite.
        return material.sprite();
    }
}
