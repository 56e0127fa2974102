/*
 * Builds a candidate list from seven fixed spell moves and draws one with cumulative weights. Out
 * of combat, only the five non-combat moves are candidates, and each draws with equal odds. In
 * combat, those same five share the pool with one distance-chosen combat move, and their weights
 * shrink while the boss's health fraction is high. The result is that a healthy boss mostly
 * attacks and a hurt one heals more.
 */
package com.obvimex.ironspell.skill;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holy Sorceress healing system: 5 healing moves (always available)
 * + 2 combat moves (available only during combat, chosen by distance to target).
 * Healing moves use weighted random (equal weight).
 */
public class HolySorceressMoveManager {
    /**
     * A shared unseeded generator used for every weighted draw.
     */
    private static final Random RANDOM = new Random();

    /**
     * getWeight gives each move's base share of the draw. isCombatOnly marks the moves that join
     * the pool only in combat and never take the healing factor. isHealingOnly excludes a
     * non-combat move from the in-combat pool.
     */
    public interface HolySorceressMove extends SorceressMove {
        @Override
        default String getMoveName() { return getClass().getName(); }
        int getWeight();
        boolean isCombatOnly();
        boolean isHealingOnly();
    }

    // ===== Healing Moves (5) =====

    public static final HolySorceressMove MOVE_1 = new HolySorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.HEAL_SPELL.get(); }
        @Override public int getWeight() { return 1; }
        @Override public boolean isCombatOnly() { return false; }
        // All seven moves return false here, so the in-combat branch of pickMove always admits
        // every non-combat move.
        @Override public boolean isHealingOnly() { return false; }
    };

    public static final HolySorceressMove MOVE_2 = new HolySorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.BLESSING_OF_LIFE_SPELL.get(); }
        @Override public int getWeight() { return 1; }
        @Override public boolean isCombatOnly() { return false; }
        @Override public boolean isHealingOnly() { return false; }
    };

    public static final HolySorceressMove MOVE_3 = new HolySorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.FORTIFY_SPELL.get(); }
        @Override public int getWeight() { return 1; }
        @Override public boolean isCombatOnly() { return false; }
        @Override public boolean isHealingOnly() { return false; }
    };

    public static final HolySorceressMove MOVE_4 = new HolySorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.HEALING_CIRCLE_SPELL.get(); }
        @Override public int getWeight() { return 1; }
        @Override public boolean isCombatOnly() { return false; }
        @Override public boolean isHealingOnly() { return false; }
    };

    public static final HolySorceressMove MOVE_5 = new HolySorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.CLOUD_OF_REGENERATION_SPELL.get(); }
        @Override public int getWeight() { return 1; }
        @Override public boolean isCombatOnly() { return false; }
        @Override public boolean isHealingOnly() { return false; }
    };

    // ===== Combat Moves (2) =====

    public static final HolySorceressMove MOVE_6 = new HolySorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.SUNBEAM_SPELL.get(); }
        // Four times a healing move's base weight, so even at full weight the one combat move
        // holds 4 of the 9 total in combat.
        @Override public int getWeight() { return 4; }
        @Override public boolean isCombatOnly() { return true; }
        @Override public boolean isHealingOnly() { return false; }
    };

    public static final HolySorceressMove MOVE_7 = new HolySorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.DIVINE_SMITE_SPELL.get(); }
        @Override public int getWeight() { return 4; }
        @Override public boolean isCombatOnly() { return true; }
        @Override public boolean isHealingOnly() { return false; }
    };

    /**
     * The out-of-combat pool; these are the same objects as the first five in ALL_MOVES.
     */
    private static final List<HolySorceressMove> HEALING_MOVES = List.of(
        MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5
    );

    /**
     * The order sets how the cumulative ranges are laid out in weightedRandom but does not change
     * any move's odds.
     */
    private static final List<HolySorceressMove> ALL_MOVES = List.of(
        MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5, MOVE_6, MOVE_7
    );

    /**
     * Pick a move for the boss.
     * @param inCombat whether the boss is in combat
     * @param dist distance to target (for combat move range check)
     * @param healthPct boss health fraction (0-1)
     * @return the picked move
     */
    public static HolySorceressMove pickMove(boolean inCombat, double dist, float healthPct) {
        // A new list is built each call, so the static lists are never changed.
        List<HolySorceressMove> candidates = new ArrayList<>();

        if (inCombat) {
            for (HolySorceressMove move : ALL_MOVES) {
                if (move.isCombatOnly()) {
                    // MOVE_6 (Sunbeam): only beyond 4 blocks
                    // MOVE_7 (Divine Smite): only within 4 blocks
                    if (move == MOVE_6 && dist <= 4.0) continue;
                    // The two checks split the distance at 4.0, so exactly one combat move joins:
                    // at 4.0, Divine Smite joins, and at 4.01, Sunbeam joins. A NaN distance makes
                    // both comparisons false, so both join.
                    if (move == MOVE_7 && dist > 4.0) continue;
                    candidates.add(move);
                } else if (!move.isHealingOnly()) {
                    // Reached by every non-combat move, since none returns true from
                    // isHealingOnly.
                    candidates.add(move);
                }
            }
        } else {
            // Healing only
            candidates.addAll(HEALING_MOVES);
        }

        if (candidates.isEmpty()) {
            // The fallback is MOVE_6 in combat and MOVE_1 otherwise; with the current lists, the
            // candidates are never empty.
            return inCombat ? MOVE_6 : MOVE_1;
        }

        return weightedRandom(candidates, inCombat, healthPct);
    }

    /** Convenience overload with full HP default */
    public static HolySorceressMove pickMove(boolean inCombat, double dist) {
        // Full health gives the lowest healing factor in combat: 0.1.
        return pickMove(inCombat, dist, 1.0f);
    }

    private static HolySorceressMove weightedRandom(List<HolySorceressMove> candidates, boolean inCombat, float healthPct) {
        // Reduce healing weight at high boss health during combat
        // Above 80% HP → heal weight ×0.1, above 50% HP → ×0.3
        double healFactor = 1.0;
        if (inCombat) {
            // At health 0.9, the five healing moves weigh 0.1 each, a total of 0.5, against 4 for
            // the combat move, so the attack wins 4/4.5 ≈ 89%. At 0.6, the odds are 4/5.5 ≈ 73%,
            // and at 0.5 or below, 4/9 ≈ 44%. The thresholds are strict, so exactly 0.8 gets 0.3.
            if (healthPct > 0.8) healFactor = 0.1;
            else if (healthPct > 0.5) healFactor = 0.3;
        }

        double totalWeight = 0;
        double[] weights = new double[candidates.size()];
        for (int i = 0; i < candidates.size(); i++) {
            var m = candidates.get(i);
            // Out of combat, the factor is never applied, so every candidate keeps weight 1,
            // giving each healing move 1/5.
            double w = m.getWeight();
            if (inCombat && !m.isCombatOnly()) {
                w *= healFactor;
            }
            weights[i] = w;
            totalWeight += w;
        }

        // The draw falls in [0, totalWeight). The strict < below means a zero-weight candidate is
        // never chosen.
        double rand = RANDOM.nextDouble() * totalWeight;
        double cumulative = 0;
        for (int i = 0; i < candidates.size(); i++) {
            // With in-combat weights 0.1 ×5 and then 4, the cumulative bounds are 0.1, 0.2, 0.3,
            // 0.4, 0.5 and 4.5. A draw of 2.0 first falls below 4.5, so the combat move is
            // returned.
            cumulative += weights[i];
            if (rand < cumulative) {
                return candidates.get(i);
            }
        }

        // Reached only when no cumulative bound exceeds the draw, for example through
        // floating-point rounding at the top of the range; the last candidate is then returned.
        return candidates.get(candidates.size() - 1);
    }
}
