// Stand-in for Minecraft: records each block model drawn, with its pose and light.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

public class ModelBlockRenderer {
    public final List<BlockRenderDispatcher.Drawn> drawn = new ArrayList<>();

    /**
     * This records the model's state rather than the state argument, and writes nothing to the
     * consumer.
     */
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model, float red, float green, float blue, int light, int overlay) { drawn.add(new BlockRenderDispatcher.Drawn(model.state(), new Matrix4f(pose.pose()), light)); }
}
