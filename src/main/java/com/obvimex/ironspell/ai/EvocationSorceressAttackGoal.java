/*
 * Drives the evocation sorceress in combat. The goal starts only when the boss is idle and a live
 * target is within 48, and keeps running while that target stays alive and in range. Once
 * cooldownTimer runs out and the target is in sight, it calls performRandomMove on the boss and
 * reloads the timer from getMoveInterval(). During the cooldown, combatMovement keeps the boss
 * between 4 and 12 from the target and circles it at mid range. Busy ticks halt navigation and
 * leave the timer untouched.
 */
package com.obvimex.ironspell.ai;

import com.obvimex.ironspell.entity.boss.evocation_sorceress.EvocationSorceressEntity;

import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class EvocationSorceressAttackGoal extends WizardAttackGoal {

    private final EvocationSorceressEntity boss;
    private static final int BASE_COOLDOWN = 30;
    private int cooldownTimer = 0;
    private int strafeDir = 1;
    private int strafeTimer = 0;

    public EvocationSorceressAttackGoal(EvocationSorceressEntity mob) {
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

    /**
     * Each start clears the cooldown and the strafe state, so the first eligible tick acts at once
     * and strafing begins in direction 1.
     */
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

        // There is no minimum distance here: a visible target anywhere up to 48, even point-blank,
        // triggers a move.
        if (dist <= 48.0 && this.boss.m_142582_(target)) {
            this.boss.performRandomMove();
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
            // strafeTimer advances only on mid-range cooldown ticks, and the direction flips on
            // the 31st such tick and every 31 after.
            if (this.strafeTimer > 30) {
                this.strafeDir = -this.strafeDir;
                this.strafeTimer = 0;
            }
            double dx = target.m_20185_() - this.boss.m_20185_();
            double dz = target.m_20189_() - this.boss.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.001) {
                // (-dz, dx)/len is the unit vector perpendicular to the line to the target, with
                // its sign set by strafeDir. Example: a target at dx 5, dz 0 with strafeDir 1
                // gives (0, 1), so the boss heads 4 units sideways at speed 0.8.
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

    /**
     * Empty stop: the timer and strafe state persist until m_8056_ resets them.
     */
    @Override
    public void m_8041_() {
    }
}
