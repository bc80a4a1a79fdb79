// Stand-in for Minecraft: records items drawn.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
    public record Drawn(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int light) {}

    public final List<Drawn> drawn = new ArrayList<>();

    /**
     * Unlike Minecraft, this records a copy of what would be drawn instead of drawing it; overlay,
     * buffers, level and seed are ignored.
     */
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        if (!stack.isEmpty()) drawn.add(new Drawn(stack.copy(), context, new Matrix4f(pose.last().pose()), light));
    }
}
