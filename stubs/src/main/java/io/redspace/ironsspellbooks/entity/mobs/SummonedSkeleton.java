// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.entity.mobs.SummonedSkeleton: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.entity.mobs;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A summoned skeleton: it takes its summoner's target as its own, walks to it and hits it with its
 * attack damage once a second when within reach. It never turns on its summoner.
 */
public class SummonedSkeleton extends Monster {
    private static final double REACH = 2.0;
    private static final EntityType<SummonedSkeleton> TYPE =
            EntityType.Builder.<SummonedSkeleton>m_20704_(SummonedSkeleton::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F).m_20712_("summoned_skeleton");

    static {
        TYPE.setId(new ResourceLocation("irons_spellbooks", "summoned_skeleton"));
        DefaultAttributes.put(TYPE, LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 35.0)
                .m_22265_());
    }

    @Nullable
    private LivingEntity summoner;
    private int attackCooldown;

    public SummonedSkeleton(EntityType<? extends SummonedSkeleton> type, Level level) {
        super(type, level);
    }

    public SummonedSkeleton(Level level, LivingEntity summoner, boolean playRiseAnimation) {
        this(TYPE, level);
        this.summoner = summoner;
    }

    @Nullable
    public LivingEntity getSummoner() {
        return summoner;
    }

    @Override
    public boolean m_7307_(Entity other) {
        return other == summoner || super.m_7307_(other);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (summoner instanceof Mob mob && mob.m_5448_() != null && mob.m_5448_() != this) {
            this.m_6710_(mob.m_5448_());
        }
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_() || target == summoner) {
            return;
        }
        this.m_21573_().m_5624_(target, 1.0);
        if (attackCooldown > 0) {
            attackCooldown--;
        } else if (this.m_20280_(target) <= REACH * REACH) {
            target.m_6469_(this.m_269291_().mobAttack(this), (float) this.m_21133_(Attributes.f_22281_));
            attackCooldown = 20;
        }
    }
}
