/*
 * Casts spells from the boss's own list at its current target. m_8036_ admits the goal for a
 * living target within 48 blocks while the boss is not casting or running a move, and m_8056_
 * clears the timers. Each m_8037_ call stands still during any cast or move, counts down
 * cooldownTimer while combatMovement keeps range, and at zero casts a random available spell if
 * the target is in sight within 48 blocks, otherwise walks toward it. m_8045_ ends the goal once
 * the target dies or passes 48 blocks.
 */
package com.obvimex.ironspell.ai;

import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * AI Goal for Sorceress Bosses: spellcasting combat behavior.
 * - Continuously tries to attack with spells when target in range
 * - Uses strafing and following to maintain optimal distance
 */
public class SorceressAttackGoal extends WizardAttackGoal {

    private final AbstractSorceressEntity boss;
    /**
     * Only reaches the superclass constructor; the wait between casts comes from getMoveInterval.
     */
    private static final int BASE_COOLDOWN = 30; // 1.5 seconds
    private int cooldownTimer = 0;
    private int strafeDir = 1;
    private int strafeTimer = 0;

    public SorceressAttackGoal(AbstractSorceressEntity mob) {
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

        // Only attack if target is within range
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

        // Look at target
        boss.m_21563_().m_24960_(target, 360f, 180f);

        // Don't do anything while casting or executing a move
        if (boss.isCasting() || boss.getCurrentMove() != null || boss.hasPendingMove()) {
            boss.m_21573_().m_26573_();
            return;
        }

        double dist = boss.m_20270_(target);

        // Cooldown between cast attempts
        if (cooldownTimer > 0) {
            cooldownTimer--;
            // Still move while cooling down
            combatMovement(target, dist);
            return;
        }

        // Try to cast a spell if in range
        if (dist <= 48 && boss.m_142582_(target)) {
            List<AbstractSpell> spells = boss.getAvailableSpells();
            if (!spells.isEmpty()) {
                // The index comes from the boss's random source bounded by the list size, so it
                // stays inside the list.
                AbstractSpell spell = spells.get(
                        boss.m_217043_().m_188503_(spells.size()));
                // Casts at the spell's highest level, raised to 1 if getMaxLevel reports less.
                int spellLevel = Math.max(spell.getMaxLevel(), 1);
                boss.initiateCastSpell(spell, spellLevel);
            }
            // Set even when no spells are available, so an empty list waits a full interval before
            // the next try instead of retrying every call.
            cooldownTimer = boss.getMoveInterval();
        } else {
            // Not in range: approach target
            boss.m_21573_().m_5624_(target, 1.15f);
        }
    }

    /**
     * Keeps the boss 4 to 12 blocks out: it backs off 3 blocks at speed 1.0 when closer, follows
     * when farther, and strafes in between, changing side every 31 calls.
     */
    private void combatMovement(LivingEntity target, double dist) {
        if (dist < 4) {
            // Too close: back away
            double dx = boss.m_20185_() - target.m_20185_();
            double dz = boss.m_20189_() - target.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.001) {
                // The aim point lies 3 blocks directly away from the target at the boss's current
                // height; e.g. a target 2 blocks toward +z puts it 3 blocks along -z.
                boss.m_21573_().m_26519_(
                        boss.m_20185_() + (dx / len) * 3,
                        boss.m_20186_(),
                        boss.m_20189_() + (dz / len) * 3, 1.0);
            }
        } else if (dist > 12) {
            // Too far: approach
            boss.m_21573_().m_5624_(target, 1.15f);
        } else {
            // Sweet spot: strafe
            strafeTimer++;
            if (strafeTimer > 30) {
                strafeDir = -strafeDir;
                strafeTimer = 0;
            }
            double dx = target.m_20185_() - boss.m_20185_();
            double dz = target.m_20189_() - boss.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.001) {
                // The unit vector to the target is turned a quarter turn; e.g. a target along +x
                // gives (0, strafeDir), so the boss aims 4 blocks sideways rather than toward or
                // away.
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
    public void m_8041_() {
    }
}
