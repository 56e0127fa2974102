// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * A spell caster's attack goal. The mod's goals extend it and bring their own canUse,
 * canContinueToUse, start, tick and stop; only the constructor is used here.
 */
public abstract class WizardAttackGoal extends Goal {
    /**
     * Arguments ignored here; the real goal keeps and uses them.
     */
    public WizardAttackGoal(AbstractSpellCastingMob mob, double speedModifier, int minAttackInterval, int maxAttackInterval) {
    }
}
