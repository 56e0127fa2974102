/*
 * Lists nine evocation sorceress moves, each an anonymous EvocationSorceressMove that overrides
 * only getPrimarySpell to return one Iron's Spellbooks spell, with no cast hooks. Callers get a
 * move either through a uniform random pick or by taking a copy of the full pool and choosing from
 * it themselves.
 */
package com.obvimex.ironspell.skill;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Unlike the blood and ender managers, this class keeps its list private, so outside code reaches
 * the pool only through getAllMoves or pickRandomMove.
 */
public class EvocationSorceressMoveManager {

    /**
     * One generator for the whole class, created when the class loads and shared by every pick.
     */
    private static final Random RANDOM = new Random();

    public interface EvocationSorceressMove extends SorceressMove {
        @Override
        default String getMoveName() {
            // Anonymous classes have an empty simple name, so the binary name, such as
            // EvocationSorceressMoveManager$1, is what tells these moves apart.
            return this.getClass().getName();
        }
    }

    /**
     * The spell is fetched from the registry on every call, not cached when the class loads.
     */
    public static final EvocationSorceressMove MOVE_1 = new EvocationSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.FIRECRACKER_SPELL.get(); }
    };

    public static final EvocationSorceressMove MOVE_2 = new EvocationSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.FANG_STRIKE_SPELL.get(); }
    };

    public static final EvocationSorceressMove MOVE_3 = new EvocationSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.FANG_WARD_SPELL.get(); }
    };

    public static final EvocationSorceressMove MOVE_4 = new EvocationSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.LOB_CREEPER_SPELL.get(); }
    };

    public static final EvocationSorceressMove MOVE_5 = new EvocationSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.CHAIN_CREEPER_SPELL.get(); }
    };

    public static final EvocationSorceressMove MOVE_6 = new EvocationSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.GUST_SPELL.get(); }
    };

    public static final EvocationSorceressMove MOVE_7 = new EvocationSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.ARROW_VOLLEY_SPELL.get(); }
    };

    public static final EvocationSorceressMove MOVE_8 = new EvocationSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.THROW_SPELL.get(); }
    };

    public static final EvocationSorceressMove MOVE_9 = new EvocationSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.FANG_SWIRL_SPELL.get(); }
    };

    /**
     * The order fixes which index maps to which move when pickRandomMove draws.
     */
    private static final List<EvocationSorceressMove> ALL_MOVES = List.of(
            MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5, MOVE_6, MOVE_7, MOVE_8, MOVE_9
    );

    public static EvocationSorceressMove pickRandomMove() {
        // nextInt(9) yields 0 to 8, so each move has a one-in-nine chance.
        return ALL_MOVES.get(RANDOM.nextInt(ALL_MOVES.size()));
    }

    public static List<EvocationSorceressMove> getAllMoves() {
        // Each call returns a new ArrayList, so callers may add, remove or shuffle entries without
        // changing ALL_MOVES. The move objects themselves are the same instances every time.
        return new ArrayList<>(ALL_MOVES);
    }
}
