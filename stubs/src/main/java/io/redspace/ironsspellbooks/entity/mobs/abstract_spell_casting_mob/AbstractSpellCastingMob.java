// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * A mob that casts spells. {@link #initiateCastSpell} starts a cast lasting the spell's cast
 * time; each server AI step counts it down and at the end {@link #castComplete()} makes the spell
 * go off. An instant spell (cast time 0) goes off at once, and its cast ends on the next AI step.
 * {@link #cancelCast()} stops a cast without the spell going off.
 */
public abstract class AbstractSpellCastingMob extends PathfinderMob {
    private final MagicData magicData = new MagicData();
    /** Whether the spell of the cast in progress has already gone off (instant spells). */
    private boolean castFired;

    protected AbstractSpellCastingMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public MagicData getMagicData() {
        return magicData;
    }

    public boolean isCasting() {
        return magicData.isCasting();
    }

    /** Starts casting; refused (nothing changes) while dead, already casting, or for no spell. */
    public void initiateCastSpell(AbstractSpell spell, int spellLevel) {
        if (spell == null || !this.m_6084_() || isCasting()) {
            return;
        }
        magicData.resetAdditionalCastData();
        magicData.initiateCast(spell, spellLevel, spell.getCastTime(spellLevel), CastSource.MOB);
        castFired = false;
        if (spell.isInstant()) {
            fireCastingSpell();
        }
    }

    /** Ends the cast in progress: the spell goes off (unless it already did), then the cast state clears. */
    public void castComplete() {
        if (isCasting() && !castFired) {
            fireCastingSpell();
        }
        magicData.resetCastingState();
        castFired = false;
    }

    /** Stops the cast in progress; the spell does not go off. */
    public void cancelCast() {
        magicData.resetCastingState();
        castFired = false;
    }

    private void fireCastingSpell() {
        castFired = true;
        AbstractSpell spell = magicData.getCastingSpell();
        int spellLevel = magicData.getCastingSpellLevel();
        spell.checkPreCastConditions(this.m_9236_(), spellLevel, this, magicData);
        spell.onCast(this.m_9236_(), spellLevel, this, CastSource.MOB, magicData);
    }

    @Override
    public void m_8024_() {
        super.m_8024_();
        if (isCasting()) {
            magicData.handleCastDuration();
            if (magicData.getCastDurationRemaining() <= 0) {
                castComplete();
            }
        }
    }
}
