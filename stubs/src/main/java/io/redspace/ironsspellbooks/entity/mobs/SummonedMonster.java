// Stand-in for Iron's Spells 'n Spellbooks' summoned mobs (SummonedSkeleton, SummonedZombie): their shared part, a plain replacement, not the real host class.
package io.redspace.ironsspellbooks.entity.mobs;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A summoned mob: it takes its summoner's target as its own, walks to it and hits it with its
 * attack damage once a second when within reach. It never turns on its summoner.
 */
public abstract class SummonedMonster extends Monster {
    private static final double REACH = 2.0;

    @Nullable
    private LivingEntity summoner;
    private int attackCooldown;

    protected SummonedMonster(EntityType<? extends SummonedMonster> type, Level level, @Nullable LivingEntity summoner) {
        super(type, level);
        this.summoner = summoner;
    }

    /** Names the type and registers its attributes, as the host's registries would. */
    protected static void register(EntityType<? extends SummonedMonster> type, String name, double movementSpeed) {
        type.setId(new ResourceLocation("irons_spellbooks", name));
        DefaultAttributes.put(type, LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22279_, movementSpeed)
                .m_22268_(Attributes.f_22277_, 35.0)
                .m_22265_());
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
