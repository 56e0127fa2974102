// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder: a plain replacement so the mod can build and run here, not the real host class.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps every finished vertex as written; nothing is uploaded or drawn. */
public class BufferBuilder implements VertexConsumer {
    /**
     * Vertices pile up here as objects. Minecraft's BufferBuilder instead packs each vertex into a
     * byte buffer laid out by the vertex format given to begin, which this stub lacks.
     */
    private final List<Vertex> vertices = new ArrayList<>();
    private Vertex current;

    private Vertex current() {
        if (current == null) {
            throw new IllegalStateException("no vertex started");
        }
        return current;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        if (current != null) {
            throw new IllegalStateException("previous vertex not ended");
        }
        current = new Vertex();
        current.x = (float) x;
        current.y = (float) y;
        current.z = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        Vertex v = current();
        v.red = red;
        v.green = green;
        v.blue = blue;
        v.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        current().u = u;
        current().v = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        current().overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        current().light = light;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        Vertex v = current();
        v.normalX = x;
        v.normalY = y;
        v.normalZ = z;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(current());
        current = null;
    }

    public List<Vertex> getVertices() {
        return Collections.unmodifiableList(vertices);
    }

    public static final class Vertex {
        public float x, y, z;
        public int red, green, blue, alpha;
        public float u, v;
        public int overlay, light;
        public float normalX, normalY, normalZ;

        @Override
        public String toString() {
            return String.format("pos(%.4f, %.4f, %.4f) rgba(%d,%d,%d,%d) uv(%.4f, %.4f) overlay %d light %d normal(%.1f, %.1f, %.1f)",
                    x, y, z, red, green, blue, alpha, u, v, overlay, light, normalX, normalY, normalZ);
        }
    }
}
