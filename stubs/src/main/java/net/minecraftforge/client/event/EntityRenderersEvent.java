// Stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    protected EntityRenderersEvent() {
    }

    /** Fired on the mod bus so mods bind a renderer factory to each of their entity types. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public RegisterRenderers() {
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> entityRendererFactory) {
            EntityRenderers.register(entityType, entityRendererFactory);
        }
    }
}
