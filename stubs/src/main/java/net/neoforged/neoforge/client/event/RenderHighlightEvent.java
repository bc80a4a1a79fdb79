// Stand-in for NeoForge: before the hit block's outline.
package net.neoforged.neoforge.client.event;

public abstract class RenderHighlightEvent extends net.neoforged.bus.api.Event implements net.neoforged.bus.api.ICancellableEvent {
    public static class Block extends RenderHighlightEvent {
        private final net.minecraft.client.Camera camera;
        private final net.minecraft.world.phys.BlockHitResult target;
        private final com.mojang.blaze3d.vertex.PoseStack pose;
        private final net.minecraft.client.renderer.MultiBufferSource buffers;

        public Block(net.minecraft.client.Camera c, net.minecraft.world.phys.BlockHitResult t, com.mojang.blaze3d.vertex.PoseStack p, net.minecraft.client.renderer.MultiBufferSource b) { camera = c; target = t; pose = p; buffers = b; }
        public net.minecraft.client.Camera getCamera() { return camera; }
        public net.minecraft.world.phys.BlockHitResult getTarget() { return target; }
        public com.mojang.blaze3d.vertex.PoseStack getPoseStack() { return pose; }
        public net.minecraft.client.renderer.MultiBufferSource getMultiBufferSource() { return buffers; }
    }
}
