// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A named render type bound to a texture; one instance per name and texture. */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new HashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + "[" + texture + "]", k -> new RenderType(name, texture));
    }

    // entityCutoutNoCull
    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
