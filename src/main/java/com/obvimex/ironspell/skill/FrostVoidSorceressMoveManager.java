/*
 * Defines twenty frost-boss moves as constant SorceressMove objects and picks one of them
 * uniformly at random. Each move names a primary spell from SpellRegistry. The ten quick-cast
 * moves override onCastStart to start an entity-side scheduler or telekinesis sequence. The other
 * ten override onCastComplete to chain follow-up spells through castInstantSpell or
 * schedulePostCastActions on FrostVoidSorceressEntity. Every hook casts its boss argument to that
 * type, so these moves work only with that entity. MOVE_11 to MOVE_20 repeat MOVE_1 to MOVE_10 in
 * order, each adding a Frost Step.
 */
package com.obvimex.ironspell.skill;

import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.entity.boss.frost_void_sorceress.FrostVoidSorceressEntity;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.entity.LivingEntity;

/**
 * Frost Void Sorceress move manager — 20 moves.
 */
public class FrostVoidSorceressMoveManager {
    /**
     * One unseeded generator, shared by pickRandomMove and pickRandomFrom, so the sequence of
     * picks differs from run to run.
     */
    private static final Random RANDOM = new Random();

    // ===== Boss-specific move interface =====

    public interface FrostVoidSorceressMove extends SorceressMove {
        /**
         * The name is the runtime binary class name, so these anonymous moves report
         * compiler-generated names such as FrostVoidSorceressMoveManager$1 rather than MOVE_1.
         */
        @Override
        default String getMoveName() { return getClass().getName(); }
    }

    /** Move 1: Ice Spikes → Ice Block */
    public static final FrostVoidSorceressMove MOVE_1 = new FrostVoidSorceressMove() {
        // The spell is fetched from the registry holder on every call rather than stored when the
        // move constant is built; every move in this file follows the same pattern.
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.ICE_SPIKES_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            // A boss of any other AbstractSorceressEntity subtype makes this cast throw
            // ClassCastException, and the same cast appears in every hook below.
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            // The follow-up needs a non-null target whose m_6084_() is true; otherwise the move
            // ends after the primary spell.
            if (target != null && target.m_6084_()) {
                fvBoss.castInstantSpell(SpellRegistry.ICE_BLOCK_SPELL.get());
            }
        }
    };

    /** Move 2: Cone of Cold → Ray of Frost (instant) */
    public static final FrostVoidSorceressMove MOVE_2 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.CONE_OF_COLD_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                fvBoss.castInstantSpell(SpellRegistry.RAY_OF_FROST_SPELL.get());
            }
        }
    };

    /** Move 3: Instant Icicle burst — scheduled by entity */
    public static final FrostVoidSorceressMove MOVE_3 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.ICICLE_SPELL.get();
        }

        // Quick-cast moves do their work in onCastStart instead of onCastComplete. Each quick-cast
        // move here starts an entity-side routine and queues nothing after completion.
        @Override
        public boolean isQuickCast() { return true; }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            // The target is passed as received, with no null or m_6084_() check, unlike the
            // completion hooks; any such check is left to the entity's scheduler.
            fvBoss.startIcicleBurstScheduler(target);
        }
    };

    /** Move 4: Snowball → Ice Block×3 */
    public static final FrostVoidSorceressMove MOVE_4 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.SNOWBALL_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                // The three actions are queued only if the target checked at completion is still
                // valid; the entity, not this move, decides when they run.
                List<Runnable> actions = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    actions.add(() -> {
                        // Each action reads fvBoss.m_5448_() when it runs instead of using the
                        // captured target, so a later Ice Block checks whatever the boss holds at
                        // that moment and skips if that is null or fails m_6084_().
                        LivingEntity t = fvBoss.m_5448_();
                        if (t != null && t.m_6084_()) {
                            fvBoss.castInstantSpell(SpellRegistry.ICE_BLOCK_SPELL.get());
                        }
                    });
                }
                // If the target check above failed, nothing is scheduled at all.
                fvBoss.schedulePostCastActions(actions);
            }
        }
    };

    /** Move 5: Blizzard → Ray of Frost (instant) */
    public static final FrostVoidSorceressMove MOVE_5 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BLIZZARD_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                fvBoss.castInstantSpell(SpellRegistry.RAY_OF_FROST_SPELL.get());
            }
        }
    };

    /** Move 6: Telekinesis lift + Ray of Frost */
    public static final FrostVoidSorceressMove MOVE_6 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.TELEKINESIS_SPELL.get();
        }

        @Override
        public boolean isQuickCast() { return true; }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            // MOVE_7, MOVE_16 and MOVE_17 pass the same 5.0, 5.0 pair; only the spell handed over
            // for the release differs.
            fvBoss.startTelekinesisSequence(target, 5.0, 5.0, SpellRegistry.RAY_OF_FROST_SPELL.get());
        }
    };

    /** Move 7: Telekinesis lift + Sonic Boom */
    public static final FrostVoidSorceressMove MOVE_7 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.TELEKINESIS_SPELL.get();
        }

        @Override
        public boolean isQuickCast() { return true; }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            fvBoss.startTelekinesisSequence(target, 5.0, 5.0, SpellRegistry.SONIC_BOOM_SPELL.get());
        }
    };

    /** Move 8: Ray of Frost → Sonic Boom (instant) */
    public static final FrostVoidSorceressMove MOVE_8 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.RAY_OF_FROST_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                fvBoss.castInstantSpell(SpellRegistry.SONIC_BOOM_SPELL.get());
            }
        }
    };

    /** Move 9: Instant Sculk Tentacles — scheduled by entity */
    public static final FrostVoidSorceressMove MOVE_9 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.SCULK_TENTACLES_SPELL.get();
        }

        @Override
        public boolean isQuickCast() { return true; }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            fvBoss.startSculkTentaclesScheduler(target);
        }
    };

    /** Move 10: Lift-only — Telekinesis lift (no release) */
    public static final FrostVoidSorceressMove MOVE_10 = new FrostVoidSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.TELEKINESIS_SPELL.get(); }
        @Override public boolean isQuickCast() { return true; }
        // Passes the single value 20.0 and no follow-up spell, unlike the 5.0, 5.0 sequence moves.
        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            ((FrostVoidSorceressEntity) boss).startTelekinesisLiftOnly(target, 20.0);
        }
    };

    /** Move 11: Ice Spikes → Ice Block → Frost Step */
    public static final FrostVoidSorceressMove MOVE_11 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.ICE_SPIKES_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                // Same gated Ice Block as MOVE_1.
                fvBoss.castInstantSpell(SpellRegistry.ICE_BLOCK_SPELL.get());
            }
            // Outside the target check, so Frost Step is cast even when the target is null or
            // fails m_6084_(). MOVE_12, MOVE_15 and MOVE_18 end the same way.
            fvBoss.castInstantSpell(SpellRegistry.FROST_STEP_SPELL.get());
        }
    };

    /** Move 12: Cone of Cold → Ray of Frost → Frost Step */
    public static final FrostVoidSorceressMove MOVE_12 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.CONE_OF_COLD_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                fvBoss.castInstantSpell(SpellRegistry.RAY_OF_FROST_SPELL.get());
            }
            fvBoss.castInstantSpell(SpellRegistry.FROST_STEP_SPELL.get());
        }
    };

    /** Move 13: Icicle burst (instant) → Frost Step */
    public static final FrostVoidSorceressMove MOVE_13 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.ICICLE_SPELL.get();
        }

        @Override
        public boolean isQuickCast() { return true; }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            fvBoss.startIcicleBurstScheduler(target);
            // Frost Step goes through schedulePostCastActions rather than being cast here, so its
            // timing relative to the icicle burst is left to the entity.
            fvBoss.schedulePostCastActions(List.of(
                    () -> fvBoss.castInstantSpell(SpellRegistry.FROST_STEP_SPELL.get())));
        }
    };

    /** Move 14: Snowball → Ice Block×3 → Frost Step */
    public static final FrostVoidSorceressMove MOVE_14 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.SNOWBALL_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                List<Runnable> actions = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    actions.add(() -> {
                        LivingEntity t = fvBoss.m_5448_();
                        if (t != null && t.m_6084_()) {
                            fvBoss.castInstantSpell(SpellRegistry.ICE_BLOCK_SPELL.get());
                        }
                    });
                }
                // Added after the three Ice Block actions and, unlike them, with no target check
                // when it runs. Because the whole list sits inside the check above, Frost Step is
                // skipped entirely when the target was invalid at completion, unlike MOVE_11,
                // MOVE_12, MOVE_15 and MOVE_18.
                actions.add(() -> fvBoss.castInstantSpell(SpellRegistry.FROST_STEP_SPELL.get()));
                fvBoss.schedulePostCastActions(actions);
            }
        }
    };

    /** Move 15: Blizzard → Ray of Frost → Frost Step */
    public static final FrostVoidSorceressMove MOVE_15 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BLIZZARD_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                fvBoss.castInstantSpell(SpellRegistry.RAY_OF_FROST_SPELL.get());
            }
            fvBoss.castInstantSpell(SpellRegistry.FROST_STEP_SPELL.get());
        }
    };

    /** Move 16: Telekinesis lift + Ray of Frost → Frost Step */
    public static final FrostVoidSorceressMove MOVE_16 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.TELEKINESIS_SPELL.get();
        }

        @Override
        public boolean isQuickCast() { return true; }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            fvBoss.startTelekinesisSequence(target, 5.0, 5.0, SpellRegistry.RAY_OF_FROST_SPELL.get());
            // Queued right after the telekinesis sequence starts; MOVE_17 repeats this with Sonic
            // Boom as the release spell.
            fvBoss.schedulePostCastActions(List.of(
                    () -> fvBoss.castInstantSpell(SpellRegistry.FROST_STEP_SPELL.get())));
        }
    };

    /** Move 17: Telekinesis lift + Sonic Boom → Frost Step */
    public static final FrostVoidSorceressMove MOVE_17 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.TELEKINESIS_SPELL.get();
        }

        @Override
        public boolean isQuickCast() { return true; }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            fvBoss.startTelekinesisSequence(target, 5.0, 5.0, SpellRegistry.SONIC_BOOM_SPELL.get());
            fvBoss.schedulePostCastActions(List.of(
                    () -> fvBoss.castInstantSpell(SpellRegistry.FROST_STEP_SPELL.get())));
        }
    };

    /** Move 18: Ray of Frost → Sonic Boom → Frost Step */
    public static final FrostVoidSorceressMove MOVE_18 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.RAY_OF_FROST_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                fvBoss.castInstantSpell(SpellRegistry.SONIC_BOOM_SPELL.get());
            }
            fvBoss.castInstantSpell(SpellRegistry.FROST_STEP_SPELL.get());
        }
    };

    /** Move 19: Instant Sculk Tentacles → Frost Step */
    public static final FrostVoidSorceressMove MOVE_19 = new FrostVoidSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.SCULK_TENTACLES_SPELL.get();
        }

        @Override
        public boolean isQuickCast() { return true; }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            // Unlike MOVE_13 and MOVE_20, which queue Frost Step through schedulePostCastActions,
            // this move casts it in the same call that starts the tentacle scheduler.
            fvBoss.startSculkTentaclesScheduler(target);
            // Frost Step is cast instantly
            fvBoss.castInstantSpell(SpellRegistry.FROST_STEP_SPELL.get());
        }
    };

    /** Move 20: Lift-only + Frost Step */
    public static final FrostVoidSorceressMove MOVE_20 = new FrostVoidSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.TELEKINESIS_SPELL.get(); }
        @Override public boolean isQuickCast() { return true; }
        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            FrostVoidSorceressEntity fvBoss = (FrostVoidSorceressEntity) boss;
            // Same lift as MOVE_10, with Frost Step queued afterwards as in MOVE_16.
            fvBoss.startTelekinesisLiftOnly(target, 20.0);
            fvBoss.schedulePostCastActions(List.of(
                    () -> fvBoss.castInstantSpell(SpellRegistry.FROST_STEP_SPELL.get())));
        }
    };

    // ===== Move List =====

    public static final List<FrostVoidSorceressMove> ALL_MOVES = List.of(
        MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5,
        MOVE_6, MOVE_7, MOVE_8, MOVE_9, MOVE_10,
        MOVE_11, MOVE_12, MOVE_13, MOVE_14, MOVE_15,
        MOVE_16, MOVE_17, MOVE_18, MOVE_19, MOVE_20
    );

    /**
     * Pick a random move from the boss-specific pool.
     */
    public static FrostVoidSorceressMove pickRandomMove() {
        // Uniform over the twenty entries, so each move has a 1/20 = 5% chance per call.
        return ALL_MOVES.get(RANDOM.nextInt(ALL_MOVES.size()));
    }

    /**
     * Pick a random move from a subset; falls back to MOVE_1 when the subset is empty.
     */
    public static FrostVoidSorceressMove pickRandomFrom(List<FrostVoidSorceressMove> moves) {
        if (moves.isEmpty()) return MOVE_1;
        // A null list throws before this line. Duplicates raise a move's odds: from [MOVE_2,
        // MOVE_2, MOVE_8], MOVE_2 comes up 2/3 of the time.
        return moves.get(RANDOM.nextInt(moves.size()));
    }
}
