/*
 * Drives the fire sorceress in combat. The goal starts when the boss is idle and a live target
 * lies within 48, and continues while the target lives in that range. On each idle tick after the
 * cooldown, with the target in sight, it picks a random move from FireSorceressMoveManager, starts
 * it with initiateMove, and sets cooldownTimer to getMoveInterval(). In between moves,
 * combatMovement retreats below 4, chases beyond 12 and strafes sideways in the band between.
 * Casting, current or pending moves stop navigation and pause the timer.
 */
package com.obvimex.ironspell.ai;

import com.obvimex.ironspell.entity.boss.fire_sorceress.FireSorceressEntity;
import com.obvimex.ironspell.skill.FireSorceressMoveManager;

import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class FireSorceressAttackGoal extends WizardAttackGoal {

    private final FireSorceressEntity boss;
    /**
     * Passed to the parent constructor as its last two arguments, and used nowhere else; the
     * timing in this class comes from cooldownTimer.
     */
    private static final int BASE_COOLDOWN = 20;
    private int cooldownTimer = 0;
    private int strafeDir = 1;
    private int strafeTimer = 0;

    public FireSorceressAttackGoal(FireSorceressEntity mob) {
        super(mob, 1.15, BASE_COOLDOWN, BASE_COOLDOWN);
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
        this.strafeTimer = 0;
        this.strafeDir = 1;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            this.boss.m_6710_(null);
            return;
        }

        this.boss.m_21563_().m_24960_(target, 360.0F, 180.0F);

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

        // Any dist up to 48 with the target in sight starts a move; there is no lower bound, so a
        // target at 0.5 also triggers one.
        if (dist <= 48.0 && this.boss.m_142582_(target)) {
            var move = FireSorceressMoveManager.pickRandomMove();
            this.boss.initiateMove(move, target);
            this.cooldownTimer = this.boss.getMoveInterval();
        } else {
            this.boss.m_21573_().m_5624_(target, 1.15f);
        }
    }

    private void combatMovement(LivingEntity target, double dist) {
        if (dist < 4.0) {
            double dx = this.boss.m_20185_() - target.m_20185_();
            double dz = this.boss.m_20189_() - target.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // len > 0.001 guards the division when both stand on the same spot. Otherwise the
            // retreat point is 3 units directly away from the target at speed 1.0; for example, dx
            // 3 and dz 0 give len 3 and an offset of (3, 0).
            if (len > 0.001) {
                this.boss.m_21573_().m_26519_(
                        this.boss.m_20185_() + (dx / len) * 3.0,
                        this.boss.m_20186_(),
                        this.boss.m_20189_() + (dz / len) * 3.0,
                        1.0
                );
            }
        } else if (dist > 12.0) {
            this.boss.m_21573_().m_5624_(target, 1.15f);
        } else {
            // Circle sideways around the target, switching direction periodically
            this.strafeTimer++;
            // The period counter runs only on strafe ticks and keeps its value when the boss
            // leaves the band, so the next strafe resumes partway through the 31-tick cycle.
            if (this.strafeTimer > 30) {
                this.strafeDir = -this.strafeDir;
                this.strafeTimer = 0;
            }
            double dx = target.m_20185_() - this.boss.m_20185_();
            double dz = target.m_20189_() - this.boss.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.001) {
                double strafeX = -dz / len * this.strafeDir;
                double strafeZ = dx / len * this.strafeDir;
                this.boss.m_21573_().m_26519_(
                        this.boss.m_20185_() + strafeX * 4.0,
                        this.boss.m_20186_(),
                        this.boss.m_20189_() + strafeZ * 4.0,
                        0.8f
                );
            }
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
