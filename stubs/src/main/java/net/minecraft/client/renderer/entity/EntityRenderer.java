// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);
}
