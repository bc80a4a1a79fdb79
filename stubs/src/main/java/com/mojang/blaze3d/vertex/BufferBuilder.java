// Stand-in for Minecraft: a vertex buffer keeping its vertices.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class BufferBuilder implements VertexConsumer {
    public static final class Vertex { public float x, y, z, u, v; public int color = -1, light; }

    /**
     * Keeps each vertex as an object; Minecraft's writes bytes by vertex format.
     */
    public final List<Vertex> vertices = new ArrayList<>();

    public VertexConsumer addVertex(float x, float y, float z) { Vertex v = new Vertex(); v.x = x; v.y = y; v.z = z; vertices.add(v); return this; }
    public VertexConsumer setColor(int r, int g, int b, int a) { vertices.getLast().color = a << 24 | r << 16 | g << 8 | b; return this; }
    public VertexConsumer setUv(float u, float v) { vertices.getLast().u = u; vertices.getLast().v = v; return this; }
    public VertexConsumer setLight(int light) { vertices.getLast().light = light; return this; }
}
