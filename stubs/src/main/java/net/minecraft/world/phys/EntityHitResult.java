// Stand-in for Minecraft's net.minecraft.world.phys.EntityHitResult: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/** A ray that hit an entity, at the given point. */
public class EntityHitResult extends HitResult {
    /**
     * Entity dropped; Minecraft keeps it.
     */
    public EntityHitResult(Entity entity, Vec3 location) {
        super(location);
    }

    @Override
    public Type getType() {
        return Type.ENTITY;
    }
}
