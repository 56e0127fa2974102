// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.entity.mobs.SummonedSkeleton: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/** A summoned skeleton (see {@link SummonedMonster}). */
public class SummonedSkeleton extends SummonedMonster {
    private static final EntityType<SummonedSkeleton> TYPE =
            EntityType.Builder.<SummonedSkeleton>m_20704_(SummonedSkeleton::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F).m_20712_("summoned_skeleton");

    static {
        register(TYPE, "summoned_skeleton", 0.25);
    }

    public SummonedSkeleton(EntityType<? extends SummonedSkeleton> type, Level level) {
        super(type, level, null);
    }

    /**
     * Ignores playRiseAnimation; the real mob then rises from the ground.
     */
    public SummonedSkeleton(Level level, LivingEntity summoner, boolean playRiseAnimation) {
        super(TYPE, level, summoner);
    }
}
