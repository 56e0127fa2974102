package com.obvimex.ironspell.ai;

import com.obvimex.ironspell.entity.boss.holy_sorceress.HolySorceressEntity;
import com.obvimex.ironspell.skill.HolySorceressMoveManager;

import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * AI Goal for Holy Sorceress Boss.
 *
 * Combat mode → attack the combat target with moves picked by distance and health.
 * No combat  → heal self and the lowest-HP friendly target.
 */
public class HolySorceressAttackGoal extends WizardAttackGoal {

    /**
     * Set once from the constructor argument, the same object the superclass receives, typed as
     * the Holy Sorceress so its boss-specific calls are reachable.
     */
    private final HolySorceressEntity boss;
    /**
     * Passed to the superclass as both its minimum and maximum attack interval; this class paces
     * its own moves with cooldownTimer and getMoveInterval.
     */
    private static final int BASE_COOLDOWN = 20; // 1 second
    private int cooldownTimer = 0;
    /**
     * Reset in m_8056_ but not read anywhere in this class.
     */
    private int healActionCooldown = 0;

    public HolySorceressAttackGoal(HolySorceressEntity mob) {
        super(mob, 1.2f, BASE_COOLDOWN, BASE_COOLDOWN);
        this.boss = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Goal runs only on the server side; the client copy of the entity never starts it.
        if (boss.m_9236_().f_46443_) return false;
        if (boss.isCasting()) return false;
        // Any active, pending or crouch-like state blocks starting, so a new move is never layered
        // over one still in progress.
        if (boss.getCurrentMove() != null) return false;
        if (boss.hasPendingMove()) return false;
        if (boss.m_20164_()) return false;

        if (boss.isInCombatMode()) {
            LivingEntity target = boss.getCombatTarget();
            // Falls back to the mob's ordinary target when the combat target is missing or dead,
            // matching the same fallback in tickCombatMode and m_8045_.
            if (target == null || !target.m_6084_()) {
                target = boss.m_5448_();
                if (target == null || !target.m_6084_()) return false;
            }
            // Neutrality check — drop non-hostile players as target
            if (target instanceof Player player && !boss.isHostileTo(player)) {
                // Clears the mob target but still lets the goal start; tickCombatMode then sees
                // the non-hostile player and disengages on its first tick.
                boss.m_6710_(null);
            }
            // Start radius is 48 blocks while m_8045_ keeps running out to 64, so the goal does
            // not flicker on and off at the edge.
            return boss.m_20270_(target) <= 48;
        }

        // Non-combat: heal if self low or allies damaged
        if (boss.m_21223_() < boss.m_21233_() * 0.5) return true;
        // Out of combat the goal starts when HP is under half or any friendly needs healing; a
        // null result means nobody to heal.
        LivingEntity friendly = boss.findLowestFriendly();
        return friendly != null;
    }

    @Override
    public void m_8056_() {
        // Both timers reset on each start, so the first tick may act at once.
        cooldownTimer = 0;
        healActionCooldown = 0;
    }

    @Override
    public void m_8037_() {
        // Mode is rechecked every tick, so the goal can switch between fighting and healing
        // without restarting.
        if (boss.isInCombatMode()) {
            tickCombatMode();
        } else {
            tickHealingMode();
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  COMBAT MODE
    // ═══════════════════════════════════════════════════════════════════════

    private void tickCombatMode() {
        // Validate target, re-acquire if needed
        LivingEntity target = boss.getCombatTarget();
        if (target == null || !target.m_6084_()) {
            target = boss.m_5448_();
            if (target == null || !target.m_6084_()) {
                boss.m_6710_(null);
                return;
            }
            // Records the fallback target as the combat target so later ticks use it directly.
            boss.markCombat(target);
        }

        // Neutrality check — if target is not hostile, disengage
        if (target instanceof Player player && !boss.isHostileTo(player)) {
            boss.m_6710_(null);
            // Stops navigation too, so the boss does not keep walking toward a player it has just
            // stopped fighting.
            boss.m_21573_().m_26573_();
            return;
        }

        // Faces the target before the busy check so the boss keeps looking at it even mid-move.
        boss.m_21563_().m_24960_(target, 360f, 180f);

        // Don't interrupt active moves or casting
        if (boss.isCasting() || boss.getCurrentMove() != null
                || boss.hasPendingMove()) {
            boss.m_21573_().m_26573_();
            return;
        }

        double dist = boss.m_20270_(target);

        // While cooling down the boss only repositions; one timer unit is spent per tick.
        if (cooldownTimer > 0) {
            cooldownTimer--;
            combatMovement(target, dist);
            return;
        }

        // Needs both range and line of sight; otherwise the boss walks toward the target instead
        // of attacking.
        if (dist <= 48 && boss.m_142582_(target)) {
            float healthPct = boss.m_21223_() / boss.m_21233_();
            HolySorceressMoveManager.HolySorceressMove move =
                    HolySorceressMoveManager.pickMove(true, dist, healthPct);
            boss.initiateMove(move, target);
            // Cooldown is set only when a move is started, so approaching never costs cooldown.
            cooldownTimer = boss.getMoveInterval();
        } else {
            boss.m_21573_().m_5624_(target, 1.0);
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  HEALING MODE (no combat target)
    // ═══════════════════════════════════════════════════════════════════════

    private void tickHealingMode() {
        // Always consider self-healing when HP is low, but never over a move still in progress
        if (boss.m_21223_() < boss.m_21233_() * 0.5 && cooldownTimer <= 0 && !boss.isCasting()
                && boss.getCurrentMove() == null && !boss.hasPendingMove()) {
            HolySorceressMoveManager.HolySorceressMove move =
                    HolySorceressMoveManager.pickMove(false, 0);
            boss.initiateMove(move, boss);
            cooldownTimer = boss.getMoveInterval();
            return;
        }

        // Find lowest-HP friendly
        LivingEntity healTarget = boss.findLowestFriendly();
        // A friendly search that returns the boss itself is treated the same as finding no
        // friendly.
        if (healTarget == null || healTarget == boss) {
            // No friendly to heal — try self-heal if HP not max
            if (boss.m_21223_() < boss.m_21233_() && cooldownTimer <= 0
                    && !boss.isCasting()) {
                HolySorceressMoveManager.HolySorceressMove move =
                        HolySorceressMoveManager.pickMove(false, 0);
                boss.initiateMove(move, boss);
                cooldownTimer = boss.getMoveInterval();
            }
            // This branch has to count down here itself because it returns before the shared
            // decrement at the end.
            if (cooldownTimer > 0) cooldownTimer--;
            return;
        }

        boss.m_21563_().m_24960_(healTarget, 360f, 180f);
        double dist = boss.m_20270_(healTarget);

        // Facing and distance are updated first so the boss keeps tracking the ally while busy.
        if (boss.isCasting() || boss.getCurrentMove() != null
                || boss.hasPendingMove()) {
            boss.m_21573_().m_26573_();
            return;
        }

        if (cooldownTimer > 0) {
            cooldownTimer--;
            // Keeps walking toward the ally during cooldown so it is within 3 blocks when the
            // cooldown ends.
            if (dist > 3) boss.m_21573_().m_5624_(healTarget, 1.5);
            return;
        }

        // Healing needs range, line of sight and a gap of at most 3 blocks; beyond 3 the boss only
        // walks closer.
        if (dist <= 48 && boss.m_142582_(healTarget)) {
            if (dist > 3) {
                // Move closer to target for heal
                boss.m_21573_().m_5624_(healTarget, 1.5);
            } else {
                // Close enough — heal the target
                boss.m_6710_(healTarget);
                HolySorceressMoveManager.HolySorceressMove move =
                        HolySorceressMoveManager.pickMove(false, dist);
                boss.initiateMove(move, healTarget);
                cooldownTimer = boss.getMoveInterval();
            }
        } else {
            boss.m_21573_().m_5624_(healTarget, 1.5);
        }
        // Decrements straight after a heal is started too, so the first cooldown tick is used up
        // on the same tick.
        if (cooldownTimer > 0) cooldownTimer--;
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  COMBAT MOVEMENT — stays near friendly players, keeps distance from target
    // ═══════════════════════════════════════════════════════════════════════

    private void combatMovement(LivingEntity target, double dist) {
        // Move toward the nearest non-hostile player if it is 3–15 blocks away
        Player nearestPlayer = null;
        // Start value any real distance beats, so the first player in range always becomes the
        // nearest.
        double nearestPlayerDist = Double.MAX_VALUE;
        // Looks for living, non-hostile players within 20 blocks of the boss's box.
        for (Player player : boss.m_9236_().m_6443_(Player.class,
                boss.m_20191_().m_82400_(20), p ->
                p.m_6084_() && !boss.isHostileTo(p))) {
            double d = boss.m_20270_(player);
            if (d < nearestPlayerDist) {
                nearestPlayerDist = d;
                nearestPlayer = player;
            }
        }

        // Follows an ally only between 3 and 15 blocks away; the distance checks below may then
        // replace that path on the same tick.
        if (nearestPlayer != null && nearestPlayerDist < 15 && nearestPlayerDist > 3) {
            boss.m_21573_().m_5624_(nearestPlayer, 1.5);
        }

        // Combat: maintain distance from target
        if (dist < 8) {
            // Too close — back away
            double dx = boss.m_20185_() - target.m_20185_();
            double dz = boss.m_20189_() - target.m_20189_();
            // Horizontal distance only; when the two share a column the direction is undefined, so
            // no retreat is tried.
            double len = Math.sqrt(dx * dx + dz * dz);
            if (len > 0.001) {
                // Retreats 6 blocks straight away from the target at the current height, e.g. a
                // target 4 blocks due west gives a point 6 blocks east.
                boss.m_21573_().m_26519_(
                        boss.m_20185_() + (dx / len) * 6,
                        boss.m_20186_(),
                        boss.m_20189_() + (dz / len) * 6, 1.2f);
            }
        } else if (dist > 20) {
            // Too far — move closer
            boss.m_21573_().m_5624_(target, 1.0);
        }
        // else: in sweet spot — stay put, face target
    }

    @Override
    public boolean m_8045_() {
        if (boss.isInCombatMode()) {
            LivingEntity target = boss.getCombatTarget();
            if (target == null || !target.m_6084_()) {
                target = boss.m_5448_();
                if (target == null || !target.m_6084_()) return false;
            }
            // Keeps running out to 64 blocks, wider than the 48 needed to start.
            return boss.m_20270_(target) <= 64; // generous leash
        }
        // Healing mode goes on while she is hurt or a friendly needs healing, so idle goals such
        // as wandering can run once nobody does.
        return boss.m_21223_() < boss.m_21233_() || boss.findLowestFriendly() != null;
    }

    @Override
    public void m_8041_() {
    }
}
