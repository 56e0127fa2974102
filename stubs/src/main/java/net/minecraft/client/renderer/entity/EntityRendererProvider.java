// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    // create
    EntityRenderer<T> m_174009_(Context context);

    /** What a renderer is built with; the stand-in's renderers need nothing from it. */
    class Context {
    }
}
