/*
 * Holds the six moves a blood sorceress can draw from and picks one of them uniformly at random.
 * Each move is an anonymous BloodSorceressMove that overrides only getPrimarySpell. Each returns
 * one Iron's Spellbooks spell, with names taken from the class's binary name. ALL_MOVES fixes the
 * pool, and pickRandomMove reads it through the shared RANDOM.
 */
package com.obvimex.ironspell.skill;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.List;
import java.util.Random;

/**
 * 血系女术士技能管理器。
 * <p>6 招法术：吞噬(devour) · 吸血针(acupuncture) · 血液针(blood_needles) ·
 * 血液斩(blood_slash) · 撕裂射线(ray_of_siphoning) · 凋零头颅(wither_skull)
 */
public class BloodSorceressMoveManager {

    /**
     * One generator for the whole class, created when the class loads and shared by every
     * pickRandomMove call.
     */
    private static final Random RANDOM = new Random();

    /**
     * Only getMoveName is overridden here; the six moves below each add just getPrimarySpell on
     * top of it.
     */
    public interface BloodSorceressMove extends SorceressMove {
        @Override
        default String getMoveName() {
            // Each move is an anonymous class, so this is its compiler-generated binary name,
            // such as BloodSorceressMoveManager$1.
            return getClass().getName();
        }
    }

    // 1. 吞噬 — DevourSpell
    public static final BloodSorceressMove MOVE_1 = new BloodSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            // The registry entry is read with get() each time the method runs instead of being
            // stored in a field, so the lookup happens when the move is used, not when this class
            // loads.
            return SpellRegistry.DEVOUR_SPELL.get();
        }
    };

    // 2. 吸血针 — AcupunctureSpell
    public static final BloodSorceressMove MOVE_2 = new BloodSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.ACUPUNCTURE_SPELL.get();
        }
    };

    // 3. 血液针 — BloodNeedlesSpell
    public static final BloodSorceressMove MOVE_3 = new BloodSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BLOOD_NEEDLES_SPELL.get();
        }
    };

    // 4. 血液斩 — BloodSlashSpell
    public static final BloodSorceressMove MOVE_4 = new BloodSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BLOOD_SLASH_SPELL.get();
        }
    };

    // 5. 撕裂射线 — RayOfSiphoningSpell
    public static final BloodSorceressMove MOVE_5 = new BloodSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.RAY_OF_SIPHONING_SPELL.get();
        }
    };

    // 6. 凋零头颅 — WitherSkullSpell
    public static final BloodSorceressMove MOVE_6 = new BloodSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.WITHER_SKULL_SPELL.get();
        }
    };

    /**
     * List.of gives an immutable list, so callers cannot add or remove moves; its order matches
     * MOVE_1 to MOVE_6.
     */
    public static final List<BloodSorceressMove> ALL_MOVES = List.of(
            MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5, MOVE_6
    );

    public static BloodSorceressMove pickRandomMove() {
        // nextInt(6) yields 0 to 5, so each move has a one-in-six chance; adding a move to
        // ALL_MOVES is all it takes to make it pickable.
        return ALL_MOVES.get(RANDOM.nextInt(ALL_MOVES.size()));
    }
}
