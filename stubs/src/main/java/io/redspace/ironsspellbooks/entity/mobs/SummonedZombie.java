// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.entity.mobs.SummonedZombie: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/** A summoned zombie (see {@link SummonedMonster}). */
public class SummonedZombie extends SummonedMonster {
    private static final EntityType<SummonedZombie> TYPE =
            EntityType.Builder.<SummonedZombie>m_20704_(SummonedZombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("summoned_zombie");

    static {
        register(TYPE, "summoned_zombie", 0.23);
    }

    public SummonedZombie(EntityType<? extends SummonedZombie> type, Level level) {
        super(type, level, null);
    }

    /**
     * Ignores playRiseAnimation; the real mob then rises from the ground.
     */
    public SummonedZombie(Level level, LivingEntity summoner, boolean playRiseAnimation) {
        super(TYPE, level, summoner);
    }
}
