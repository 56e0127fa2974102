// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.entity.spells.LightningStrike: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.entity.spells;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A lightning strike: on its first tick it hurts every living entity within {@link #RADIUS}
 * blocks of where it stands (its owner excepted), then it is gone.
 */
public class LightningStrike extends Entity {
    public static final float RADIUS = 2.0F;
    public static final float DAMAGE = 10.0F;
    private static final EntityType<LightningStrike> TYPE =
            EntityType.Builder.<LightningStrike>m_20704_(LightningStrike::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("lightning_strike");

    static {
        TYPE.setId(new ResourceLocation("irons_spellbooks", "lightning_strike"));
    }

    @Nullable
    private Entity owner;

    public LightningStrike(EntityType<? extends LightningStrike> type, Level level) {
        super(type, level);
    }

    public LightningStrike(Level level) {
        this(TYPE, level);
    }

    /** setOwner */
    public void m_5602_(@Nullable Entity owner) {
        this.owner = owner;
    }

    /** getOwner */
    @Nullable
    public Entity m_19749_() {
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_213877_()) {
            return;
        }
        AABB area = AABB.m_165882_(this.m_20182_().m_82520_(0, 1.5, 0), RADIUS * 2, 3 + RADIUS, RADIUS * 2);
        for (Entity entity : this.m_9236_().m_45933_(this, area)) {
            if (entity instanceof LivingEntity living && entity != owner
                    && living.m_20238_(this.m_20182_()) <= (RADIUS + 1) * (RADIUS + 1)) {
                living.m_6469_(new DamageSource("lightningBolt", this, owner), DAMAGE);
            }
        }
        this.m_146870_();
    }
}
