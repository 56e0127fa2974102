/*
 * Drives the blood sorceress boss in combat. The goal starts only when the boss is idle and a live
 * target is within 48. Each tick it then either positions the boss during a cooldown or starts a
 * random move from BloodSorceressMoveManager through initiateMove. Busy states (casting, a current
 * move or a pending move) halt navigation and freeze the cooldown. Once the cooldown is spent,
 * moves fire only from 1.5 to 24 of distance with the target in sight; closer than that the boss
 * retreats, and farther away it closes in.
 */
package com.obvimex.ironspell.ai;

import com.obvimex.ironspell.entity.boss.blood_sorceress.BloodSorceressEntity;
import com.obvimex.ironspell.skill.BloodSorceressMoveManager;

import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class BloodSorceressAttackGoal extends WizardAttackGoal {

    private final BloodSorceressEntity boss;
    /**
     * Handed twice to the parent constructor; the pacing in this class comes from cooldownTimer
     * and getMoveInterval() instead.
     */
    private static final int  BASE_COOLDOWN = 20;
    private int cooldownTimer = 0;

    public BloodSorceressAttackGoal(BloodSorceressEntity mob) {
        super(mob, 1.2f, BASE_COOLDOWN, BASE_COOLDOWN);
        this.boss = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.boss.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (this.boss.m_9236_().f_46443_) return false;
        if (this.boss.isCasting()) return false;
        if (this.boss.getCurrentMove() != null) return false;
        if (this.boss.hasPendingMove()) return false;

        double dist = this.boss.m_20270_(target);
        return dist <= 48.0;
    }

    @Override
    public void m_8056_() {
        this.cooldownTimer = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            this.boss.m_6710_(null);
            return;
        }

        this.boss.m_21563_().m_24960_(target, 360.0F, 180.0F);

        // The timer is not decremented on busy ticks, so the real gap between moves is the move's
        // own duration plus getMoveInterval() idle ticks.
        if (this.boss.isCasting() || this.boss.getCurrentMove() != null || this.boss.hasPendingMove()) {
            this.boss.m_21573_().m_26573_();
            return;
        }

        double dist = this.boss.m_20270_(target);

        if (this.cooldownTimer > 0) {
            this.cooldownTimer--;
            combatMovement(target, dist);
            return;
        }

        if (dist <= 48.0 && this.boss.m_142582_(target)) {
            // Example: at dist 10 a move starts and the cooldown is loaded, at dist 1 the boss
            // retreats, and at dist 30 it chases at 1.2, as it does for any target out of sight.
            if (dist >= 1.5 && dist <= 24.0) {
                var move = BloodSorceressMoveManager.pickRandomMove();
                this.boss.initiateMove(move, target);
                this.cooldownTimer = this.boss.getMoveInterval();
            } else if (dist < 1.5) {
                // Too close: back away from the target
                double dx = this.boss.m_20185_() - target.m_20185_();
                double dz = this.boss.m_20189_() - target.m_20189_();
                // The retreat point is 4 units along the unit vector away from the target, and len
                // > 0.001 skips the step when both stand on the same spot, where the division
                // would blow up. Example: dx 0.3 and dz 0.4 give len 0.5 and an offset of (2.4,
                // 3.2).
                double len = Math.sqrt(dx * dx + dz * dz);
                if (len > 0.001) {
                    this.boss.m_21573_().m_26519_(
                            this.boss.m_20185_() + (dx / len) * 4.0,
                            this.boss.m_20186_(),
                            this.boss.m_20189_() + (dz / len) * 4.0,
                            1.2f
                    );
                }
            } else {
                this.boss.m_21573_().m_5624_(target, 1.2f);
            }
        } else {
            this.boss.m_21573_().m_5624_(target, 1.2f);
        }
    }

    /**
     * Runs only during the cooldown: the boss retreats below 2, chases above 18, and gets no new
     * navigation order between 2 and 18.
     */
    private void combatMovement(LivingEntity target, double dist) {
        if (dist < 2.0) {
            double dx = this.boss.m_20185_() - target.m_20185_();
            double dz = this.boss.m_20189_() - target.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.001) {
                this.boss.m_21573_().m_26519_(
                        this.boss.m_20185_() + (dx / len) * 4.0,
                        this.boss.m_20186_(),
                        this.boss.m_20189_() + (dz / len) * 4.0,
                        1.2f
                );
            }
        } else if (dist > 18.0) {
            this.boss.m_21573_().m_5624_(target, 1.2f);
        }
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.boss.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        return this.boss.m_20270_(target) <= 48.0;
    }

    @Override
    public void m_8041_() {
    }
}
