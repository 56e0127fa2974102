// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * A spell caster's attack goal: while its mob has a living target it looks at it, walks toward it
 * when farther than the spell range and stands when within, and every attack interval
 * (a random count between the minimum and maximum) casts one of its attack spells at max level.
 */
public class WizardAttackGoal extends Goal {
    protected final AbstractSpellCastingMob mob;
    protected LivingEntity target;
    protected final double speedModifier;
    protected final int attackIntervalMin;
    protected final int attackIntervalMax;
    protected float spellcastingRange = 20;
    protected int attackTime = -1;
    protected final List<AbstractSpell> attackSpells = new ArrayList<>();

    public WizardAttackGoal(AbstractSpellCastingMob mob, double speedModifier, int minAttackInterval, int maxAttackInterval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = minAttackInterval;
        this.attackIntervalMax = maxAttackInterval;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity candidate = mob.m_5448_();
        if (candidate == null || !candidate.m_6084_()) {
            return false;
        }
        this.target = candidate;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        attackTime = -1;
    }

    @Override
    public void m_8041_() {
        target = null;
        attackTime = -1;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (target == null) {
            return;
        }
        mob.m_21563_().m_24960_(target, 30f, 30f);
        double distance = mob.m_20270_(target);
        if (distance > spellcastingRange) {
            mob.m_21573_().m_5624_(target, speedModifier);
        } else {
            mob.m_21573_().m_26573_();
        }
        if (mob.isCasting()) {
            return;
        }
        if (attackTime < 0) {
            attackTime = nextAttackInterval();
        } else if (--attackTime == 0) {
            if (distance <= spellcastingRange) {
                doSpellAction();
            }
            attackTime = nextAttackInterval();
        }
    }

    /** Casts one of the attack spells, picked at random, at its max level. */
    protected void doSpellAction() {
        AbstractSpell spell = pickSpell();
        if (spell != null) {
            mob.initiateCastSpell(spell, spell.getMaxLevel());
        }
    }

    protected AbstractSpell pickSpell() {
        if (attackSpells.isEmpty()) {
            return null;
        }
        return attackSpells.get(mob.m_217043_().m_188503_(attackSpells.size()));
    }

    private int nextAttackInterval() {
        return attackIntervalMin + mob.m_217043_().m_188503_(Math.max(1, attackIntervalMax - attackIntervalMin + 1));
    }
}
