// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** A kind of damage (its message id) and who caused it. */
public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        // Direct entity dropped; Minecraft keeps it apart.
        this.causingEntity = causingEntity;
    }

    public DamageSource(String msgId, Entity entity) {
        this(msgId, entity, entity);
    }

    public DamageSource(String msgId) {
        this(msgId, null, null);
    }

    /** getEntity: the entity that caused the damage (the attacker). */
    public Entity m_7639_() {
        return causingEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
