// Stand-in for Minecraft: one recording buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> drawn = new LinkedHashMap<>();

        /**
         * Each render type keeps one builder for good and nothing is ever drawn, unlike
         * Minecraft's endBatch.
         */
        public VertexConsumer getBuffer(RenderType type) { return drawn.computeIfAbsent(type, t -> new BufferBuilder()); }
    }
}
