/*
 * Drives the lightning boss's fight with its current target. m_8036_ admits the goal only while
 * the target is alive within 48 blocks and the boss has no cast, move, pending move or volt strike
 * running, and m_8056_ resets the timers. Each m_8037_ call either waits out activity, or counts
 * down cooldownTimer while combatMovement repositions, or starts a move chosen by distance band.
 * m_8045_ keeps the goal while the target lives within 48 blocks.
 */
package com.obvimex.ironspell.ai;

import com.obvimex.ironspell.entity.boss.lightning_sorceress.LightningSorceressEntity;
import com.obvimex.ironspell.skill.LightningSorceressMoveManager;

import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * AI Goal for Lightning Sorceress Boss.
 * Picks moves by distance and strafes between them.
 */
public class LightningSorceressAttackGoal extends WizardAttackGoal {

    private final LightningSorceressEntity boss;
    private static final int BASE_COOLDOWN = 20; // 1 second
    /**
     * Counts down once per m_8037_ call and is reloaded from getMoveInterval, not BASE_COOLDOWN,
     * whenever a move starts.
     */
    private int cooldownTimer = 0;
    private int strafeDir = 1;
    /**
     * Counts strafing calls; on the 31st the side flips and counting restarts.
     */
    private int strafeTimer = 0;

    public LightningSorceressAttackGoal(LightningSorceressEntity mob) {
        super(mob, 1.2f, BASE_COOLDOWN, BASE_COOLDOWN);
        this.boss = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (boss.m_9236_().f_46443_) return false;
        if (boss.isCasting()) return false;
        if (boss.getCurrentMove() != null) return false;
        if (boss.hasPendingMove()) return false;
        // Don't start a new move if volt strikes are active
        if (boss.getVoltStrikeMax() > 0) return false;
        return boss.m_20270_(target) <= 48;
    }

    @Override
    public void m_8056_() {
        cooldownTimer = 0;
        strafeTimer = 0;
        strafeDir = 1;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            boss.m_6710_(null);
            return;
        }

        boss.m_21563_().m_24960_(target, 360f, 180f);

        if (boss.isCasting() || boss.getCurrentMove() != null || boss.hasPendingMove()) {
            boss.m_21573_().m_26573_();
            return;
        }

        // Wait for scheduled actions to finish
        if (boss.hasScheduledActions()) {
            boss.m_21573_().m_26573_();
            return;
        }

        // m_8036_ refuses to start while getVoltStrikeMax() is above zero, but a running goal
        // reaches here, resets the counter once nothing is busy, and goes on to pick a move.
        if (boss.getVoltStrikeMax() > 0) {
            if (boss.isCasting() || boss.getCurrentMove() != null
                    || boss.hasScheduledActions()) return;

            // Reset volt strike counter for new round
            boss.resetVoltStrikeCounter();
        }

        double dist = boss.m_20270_(target);

        if (cooldownTimer > 0) {
            cooldownTimer--;
            combatMovement(target, dist);
            return;
        }

        // Under 4 blocks picks from a close-range set, 4 to 24 picks any move, and over 24 only
        // walks in; e.g. dist 30 in sight starts nothing and leaves cooldownTimer at 0, so the
        // next call tries again.
        if (dist <= 48 && boss.m_142582_(target)) {
            if (dist < 4) {
                // Close range: limited move set
                LightningSorceressMoveManager.LightningSorceressMove move =
                        LightningSorceressMoveManager.pickRandomFrom(List.of(
                                LightningSorceressMoveManager.MOVE_3,
                                LightningSorceressMoveManager.MOVE_4,
                                LightningSorceressMoveManager.MOVE_5,
                                LightningSorceressMoveManager.MOVE_7
                        ));
                boss.initiateMove(move, target);
                cooldownTimer = boss.getMoveInterval();
            } else if (dist >= 4 && dist <= 24) {
                // Optimal: any move
                LightningSorceressMoveManager.LightningSorceressMove move =
                        LightningSorceressMoveManager.pickRandomMove();
                boss.initiateMove(move, target);
                cooldownTimer = boss.getMoveInterval();
            } else {
                // Too far: reposition
                boss.m_21573_().m_5624_(target, 1.2f);
            }
        } else {
            boss.m_21573_().m_5624_(target, 1.2f);
        }
    }

    /**
     * Holds 6 to 20 blocks during cooldown, so between 4 and 6 the boss backs off while cooling
     * but still gets a full move after.
     */
    private void combatMovement(LivingEntity target, double dist) {
        if (dist < 6) {
            // Too close: back away
            double dx = boss.m_20185_() - target.m_20185_();
            double dz = boss.m_20189_() - target.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // Skips the step when both stand at one horizontal spot, where dividing by len would
            // give no direction.
            if (len > 0.001) {
                // Aims 4 blocks straight away from the target at the current height; e.g. target 3
                // blocks toward -x gives a point 4 blocks along +x.
                boss.m_21573_().m_26519_(
                        boss.m_20185_() + (dx / len) * 4,
                        boss.m_20186_(),
                        boss.m_20189_() + (dz / len) * 4, 1.2f);
            }
        } else if (dist > 20) {
            boss.m_21573_().m_5624_(target, 1.2f);
        } else {
            // Strafe for positioning
            strafeTimer++;
            if (strafeTimer > 30) {
                strafeDir = -strafeDir;
                strafeTimer = 0;
            }
            double dx = target.m_20185_() - boss.m_20185_();
            double dz = target.m_20189_() - boss.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.001) {
                // (-dz, dx)/len is the direction to the target turned a quarter turn; e.g. target
                // along +x gives (0, 1), so strafeDir 1 aims 4 blocks along +z and -1 along -z.
                double strafeX = (-dz / len) * strafeDir;
                double strafeZ = (dx / len) * strafeDir;
                boss.m_21573_().m_26519_(
                        boss.m_20185_() + strafeX * 4,
                        boss.m_20186_(),
                        boss.m_20189_() + strafeZ * 4, 0.9f);
            }
        }
    }

    /**
     * Checks only life and range, so a running goal stays active through casts and volt strikes.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity target = boss.m_5448_();
        return target != null && target.m_6084_() && boss.m_20270_(target) <= 48;
    }

    @Override
    public void m_8041_() {}
}
