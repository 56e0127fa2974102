// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.api.magic.MagicData: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * Magic state of one caster: a player's mana, and the cast in progress (spell, level, duration and
 * ticks remaining) of a spell-casting mob.
 */
public class MagicData {
    /** Mana a player starts with. */
    public static final float STARTING_MANA = 100;

    private static final Map<ServerPlayer, MagicData> PLAYER_DATA = new WeakHashMap<>();

    private float mana = STARTING_MANA;
    private AbstractSpell castingSpell;
    private int castingSpellLevel;
    private int castDuration;
    private int castDurationRemaining;

    /** The magic data of this player, made on first use and kept while the player exists. */
    public static MagicData getPlayerMagicData(ServerPlayer player) {
        return PLAYER_DATA.computeIfAbsent(player, p -> new MagicData());
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = mana;
    }

    // ── cast state ──

    public boolean isCasting() {
        return castingSpell != null;
    }

    public AbstractSpell getCastingSpell() {
        return castingSpell;
    }

    public int getCastingSpellLevel() {
        return castingSpellLevel;
    }

    /** Total ticks of the cast in progress (0 when none or instant). */
    public int getCastDuration() {
        return castDuration;
    }

    public int getCastDurationRemaining() {
        return castDurationRemaining;
    }

    /**
     * The cast source is dropped here; Iron's Spells' MagicData keeps it with the cast.
     */
    public void initiateCast(AbstractSpell spell, int level, int duration, CastSource source) {
        this.castingSpell = spell;
        this.castingSpellLevel = level;
        this.castDuration = duration;
        this.castDurationRemaining = duration;
    }

    public void handleCastDuration() {
        if (castDurationRemaining > 0) {
            castDurationRemaining--;
        }
    }

    public void resetCastingState() {
        this.castingSpell = null;
        this.castingSpellLevel = 0;
        this.castDuration = 0;
        this.castDurationRemaining = 0;
    }

    /**
     * Empty here; in Iron's Spells these store and clear extra data a spell reads while casting.
     */
    public void setAdditionalCastData(Object data) {
    }

    public void resetAdditionalCastData() {
    }
}
