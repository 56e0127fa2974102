/*
 * Drives the frost void sorceress in combat with a cooldown-and-position loop that adds
 * hasActiveSchedulers as one more busy condition. The goal starts only when the boss is idle, has
 * no active schedulers, and has a live target within 48. When the cooldown is spent and the target
 * is in sight, it calls performRandomMove and loads cooldownTimer from getMoveInterval().
 * Meanwhile combatMovement backs off under 4, chases past 12 and strafes in between.
 */
package com.obvimex.ironspell.ai;

import com.obvimex.ironspell.entity.boss.frost_void_sorceress.FrostVoidSorceressEntity;

import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class FrostVoidSorceressAttackGoal extends WizardAttackGoal {

    private final FrostVoidSorceressEntity boss;
    private static final int BASE_COOLDOWN = 30;
    private int cooldownTimer = 0;
    private int strafeDir = 1;
    private int strafeTimer = 0;

    public FrostVoidSorceressAttackGoal(FrostVoidSorceressEntity mob) {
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
        // Active schedulers are treated like a running move: while hasActiveSchedulers returns
        // true, the goal will not start.
        if (this.boss.hasActiveSchedulers()) return false;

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

        // Busy ticks stop navigation and skip the countdown, so time spent casting, moving or with
        // active schedulers adds to getMoveInterval() rather than overlapping it.
        if (this.boss.isCasting() || this.boss.getCurrentMove() != null
                || this.boss.hasPendingMove() || this.boss.hasActiveSchedulers()) {
            this.boss.m_21573_().m_26573_();
            return;
        }

        double dist = this.boss.m_20270_(target);

        if (this.cooldownTimer > 0) {
            this.cooldownTimer--;
            combatMovement(target, dist);
            return;
        }

        // Example: with the timer at 0, a visible target at dist 20 starts a move, while the same
        // target out of sight is chased at 1.15 instead.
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
            // The boss backs off 3 units along the unit vector away from the target at speed 1.0,
            // and the len check skips this when the two overlap.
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
            // Flipping strafeDir once strafeTimer passes 30 alternates the circling direction, so
            // the first flip comes on the 31st strafe tick and later ones every 31 ticks.
            if (this.strafeTimer > 30) {
                this.strafeDir = -this.strafeDir;
                this.strafeTimer = 0;
            }
            double dx = target.m_20185_() - this.boss.m_20185_();
            double dz = target.m_20189_() - this.boss.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.001) {
                // Rotating (dx, dz)/len by 90 degrees gives a sideways unit vector. For example,
                // dx 0 and dz 6 with strafeDir -1 give (1, 0), a point 4 units away at speed 0.8.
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
     * Empty stop, so the cooldown and strafe state persist until the next m_8056_.
     */
    @Override
    public void m_8041_() {
    }
}
