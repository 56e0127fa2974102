/*
 * Runs the nature boss's fight with its current target. m_8036_ admits the goal for a living
 * target within 48 blocks while no cast, move or pending move is active, and m_8056_ clears the
 * timers. Each m_8037_ call waits out any active move, otherwise counts down cooldownTimer while
 * combatMovement keeps range, and at zero starts a random move if the target is in sight or walks
 * toward it. m_8045_ keeps it running while the target lives within 48 blocks.
 */
package com.obvimex.ironspell.ai;

import com.obvimex.ironspell.entity.boss.nature_sorceress.NatureSorceressEntity;
import com.obvimex.ironspell.skill.NatureSorceressMoveManager;

import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * AI Goal for Nature Sorceress Boss.
 * Picks random moves and strafes between them.
 */
public class NatureSorceressAttackGoal extends WizardAttackGoal {

    private final NatureSorceressEntity boss;
    private static final int BASE_COOLDOWN = 20; // 1 second
    private int cooldownTimer = 0;
    private int strafeDir = 1;
    private int strafeTimer = 0;

    public NatureSorceressAttackGoal(NatureSorceressEntity mob) {
        super(mob, 1.15, BASE_COOLDOWN, BASE_COOLDOWN);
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

        double dist = boss.m_20270_(target);

        if (cooldownTimer > 0) {
            cooldownTimer--;
            combatMovement(target, dist);
            return;
        }

        if (dist <= 48 && boss.m_142582_(target)) {
            // Pick a random attack move
            NatureSorceressMoveManager.NatureSorceressMove move =
                    NatureSorceressMoveManager.pickRandomMove();
            boss.initiateMove(move, target);
            // Reloaded from the boss's move interval; BASE_COOLDOWN only goes to the superclass
            // constructor.
            cooldownTimer = boss.getMoveInterval();
        } else {
            // No cooldown is set here, so a hidden or distant target gets a fresh attempt on the
            // next call.
            boss.m_21573_().m_5624_(target, 1.15f);
        }
    }

    /**
     * Holds the boss 4 to 12 blocks out: closer backs off 3 blocks at speed 1.0, farther walks in,
     * and in between it strafes 4 blocks sideways at 0.8.
     */
    private void combatMovement(LivingEntity target, double dist) {
        if (dist < 4) {
            // Too close: back away
            double dx = boss.m_20185_() - target.m_20185_();
            double dz = boss.m_20189_() - target.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.001) {
                boss.m_21573_().m_26519_(
                        boss.m_20185_() + (dx / len) * 3,
                        boss.m_20186_(),
                        boss.m_20189_() + (dz / len) * 3, 1.0);
            }
        } else if (dist > 12) {
            boss.m_21573_().m_5624_(target, 1.15f);
        } else {
            // Strafe
            strafeTimer++;
            // The side flips after 31 strafing calls, then counting starts over.
            if (strafeTimer > 30) {
                strafeDir = -strafeDir;
                strafeTimer = 0;
            }
            double dx = target.m_20185_() - boss.m_20185_();
            double dz = target.m_20189_() - boss.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.001) {
                // Quarter-turned unit vector toward the target; e.g. target 5 blocks along +z
                // gives (-1, 0) times strafeDir.
                double strafeX = (-dz / len) * strafeDir;
                double strafeZ = (dx / len) * strafeDir;
                boss.m_21573_().m_26519_(
                        boss.m_20185_() + strafeX * 4,
                        boss.m_20186_(),
                        boss.m_20189_() + strafeZ * 4, 0.8f);
            }
        }
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = boss.m_5448_();
        return target != null && target.m_6084_() && boss.m_20270_(target) <= 48;
    }

    @Override
    public void m_8041_() {}
}
