// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.api.spells.AbstractSpell: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * A named spell: id {@code irons_spellbooks:<name>}, a max level, a mana cost by level and a cast
 * time in ticks (0 = instant). Casting does not re-create the spell's effect here: each cast is
 * recorded in {@link #getCastLog()} and printed as
 * {@code [cast] <caster> casts <id> lvl <n> at <target or nothing>}.
 */
public abstract class AbstractSpell {
    /** One recorded cast. {@code target} is the caster's attack target when it is a mob, else null. */
    public record Cast(LivingEntity caster, String spellId, int level, LivingEntity target, CastSource source) {
    }

    private static final List<Cast> CAST_LOG = new ArrayList<>();

    private final String name;
    private final int maxLevel;
    private final int baseManaCost;
    private final int manaCostPerLevel;
    private final int castTime;

    protected AbstractSpell(String name, int maxLevel, int baseManaCost, int manaCostPerLevel, int castTime) {
        this.name = name;
        this.maxLevel = maxLevel;
        this.baseManaCost = baseManaCost;
        this.manaCostPerLevel = manaCostPerLevel;
        this.castTime = castTime;
    }

    public String getSpellId() {
        return "irons_spellbooks:" + name;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getManaCost(int level) {
        return baseManaCost + manaCostPerLevel * (Math.max(level, 1) - 1);
    }

    /** Cast time in ticks at this level; 0 means the spell goes off at once. */
    public int getCastTime(int level) {
        return castTime;
    }

    public boolean isInstant() {
        return castTime <= 0;
    }

    /** The caster can cast when it is alive. */
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData magicData) {
        return entity != null && entity.m_6084_();
    }

    /** The spell goes off: the cast is recorded and printed. */
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
        LivingEntity target = entity instanceof Mob mob ? mob.m_5448_() : null;
        Cast cast = new Cast(entity, getSpellId(), spellLevel, target, castSource);
        CAST_LOG.add(cast);
        System.out.println("[cast] " + entity.m_7755_().getString() + " casts " + getSpellId() + " lvl " + spellLevel
                + " at " + (target == null ? "nothing" : target.m_7755_().getString()));
    }

    /**
     * A player's cast: spends the level's mana cost (not in creative mode), then the spell goes off.
     * Spell cooldowns are not kept here, so {@code triggerCooldown} changes nothing.
     */
    public void castSpell(Level level, int spellLevel, ServerPlayer serverPlayer, CastSource castSource, boolean triggerCooldown) {
        MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);
        if (!serverPlayer.m_7500_()) {
            magicData.setMana(Math.max(0, magicData.getMana() - getManaCost(spellLevel)));
        }
        onCast(level, spellLevel, serverPlayer, castSource, magicData);
    }

    public static List<Cast> getCastLog() {
        return Collections.unmodifiableList(CAST_LOG);
    }

    @Override
    public String toString() {
        return getSpellId();
    }
}
