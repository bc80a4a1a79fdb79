// Stand-in for Minecraft: the shared buffers.
package net.minecraft.client.renderer;

public interface RenderBuffers {
    MultiBufferSource.BufferSource bufferSource();
}
