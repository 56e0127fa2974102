// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.renderer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    // getBuffer
    VertexConsumer m_6299_(RenderType renderType);

    /** Keeps one recording buffer per render type, in the order they were first asked for. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, t -> new BufferBuilder());
        }

        public Map<RenderType, BufferBuilder> getBuffers() {
            return Collections.unmodifiableMap(buffers);
        }
    }
}
