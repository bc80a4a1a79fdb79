// Stand-in for Minecraft: draws a block state's model through the model renderer, as the game does for MODEL-shaped states only.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    public record Drawn(BlockState state, Matrix4f pose, int light) {}

    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
    public final List<Drawn> drawn = modelRenderer.drawn;

    public ModelBlockRenderer getModelRenderer() { return modelRenderer; }
    public BakedModel getBlockModel(BlockState state) { return new BakedModel(state); }
    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // The tint is always white here, where Minecraft takes it from the state's block colors.
        if (state.getRenderShape() == RenderShape.MODEL) modelRenderer.renderModel(pose.last(), buffers.getBuffer(RenderType.cutout()), state, getBlockModel(state), 1, 1, 1, light, overlay);
    }
}
