// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer: a plain replacement so the mod can build and run here, not the real host class.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    // vertex
    VertexConsumer m_5483_(double x, double y, double z);

    // color
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    // uv
    VertexConsumer m_7421_(float u, float v);

    // overlayCoords
    VertexConsumer m_86008_(int overlay);

    // uv2 (packed light)
    VertexConsumer m_85969_(int light);

    // normal
    VertexConsumer m_5601_(float x, float y, float z);

    // endVertex
    void m_5752_();

    // vertex through a pose matrix
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(v.x(), v.y(), v.z());
    }
}
