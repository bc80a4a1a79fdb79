// Stand-in for Minecraft: draws burning entities' fire.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.world.entity.Entity;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Quaternionf cameraOrientation = new Quaternionf();
    public final List<TextureAtlasSprite> flameSprites = new ArrayList<>();

    /**
     * Unlike Minecraft, which also runs the entity's own renderer and draws its shadow, this only
     * draws the fire overlay and records each flame sprite in flameSprites; yRot, partialTick and
     * light are unused.
     */
    public void render(Entity entity, double x, double y, double z, float yRot, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        pose.translate(x, y, z);
        if (entity.isOnFire() && !entity.isSpectator()) renderFlame(pose, buffers, entity, cameraOrientation);
        pose.popPose();
    }
    private void renderFlame(PoseStack pose, MultiBufferSource buffers, Entity entity, Quaternionf rotation) {
        TextureAtlasSprite[] sprites = {ModelBakery.FIRE_0.sprite(), ModelBakery.FIRE_1.sprite()};
        float size = entity.getBbWidth() * 1.4f, half = 0.5f, y = 0;
        pose.pushPose();
        pose.scale(size, size, size);
        pose.mulPose(rotation);
        var out = buffers.getBuffer(RenderType.entityTranslucent(TextureAtlas.LOCATION_BLOCKS));
        for (int i = 0; y < entity.getBbHeight() / size; i++, y += 0.45f, half *= 0.9f) {
            TextureAtlasSprite s = sprites[i % 2];
            flameSprites.add(s);
            for (float[] c : new float[][]{{-half, 0, 1, 1}, {half, 0, 0, 1}, {half, 1.4f, 0, 0}, {-half, 1.4f, 1, 0}})
                out.addVertex(pose.last(), c[0], y + c[1], i * 0.03f).setColor(255, 255, 255, 255).setUv(s.u0 + c[2] / 64, s.v0 + c[3] / 64).setLight(LightTexture.FULL_BRIGHT);
        }
        pose.popPose();
    }
}
