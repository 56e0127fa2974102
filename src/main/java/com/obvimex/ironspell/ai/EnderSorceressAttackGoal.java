/*
 * Drives the ender sorceress in combat as a plain Goal that runs while a live target exists, with
 * no distance limit. While the boss is idle, the goal spends moveCooldown ticks chasing the target
 * at speed 1.0. It then starts a random move from EnderSorceressMoveManager via initiateMove and
 * reloads the cooldown from getMoveInterval(). While the boss is casting, mid-move or has
 * scheduled actions, navigation is halted and m_21563_ stays aimed at the target.
 */
package com.obvimex.ironspell.ai;

import com.obvimex.ironspell.entity.boss.ender_sorceress.EnderSorceressEntity;
import com.obvimex.ironspell.skill.EnderSorceressMoveManager;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class EnderSorceressAttackGoal extends Goal {

    private final EnderSorceressEntity boss;
    /**
     * Starts at 40 and no start hook resets it, so the value carries over between runs of the
     * goal.
     */
    private int moveCooldown = 40;
    private static final int COOLDOWN_TICKS = 20;

    public EnderSorceressAttackGoal(EnderSorceressEntity boss) {
        this.boss = boss;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.boss.m_5448_();
        return target != null && target.m_6084_() && !this.boss.isCasting() && this.boss.getCurrentMove() == null && !this.boss.hasScheduledActions();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.boss.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }

        if (!this.boss.isCasting() && this.boss.getCurrentMove() == null && !this.boss.hasScheduledActions()) {
            if (this.moveCooldown > 0) {
                this.moveCooldown--;
                this.boss.m_21573_().m_5624_(target, 1.0);
                this.boss.m_21563_().m_24960_(target, 360.0F, 180.0F);
                return;
            }

            var move = EnderSorceressMoveManager.pickRandomMove();
            this.boss.initiateMove(move, target);
            this.moveCooldown = this.boss.getMoveInterval();
        } else {
            this.boss.m_21573_().m_26573_();
            this.boss.m_21563_().m_24960_(target, 360.0F, 180.0F);
        }
    }

    @Override
    public void m_8041_() {
        this.boss.m_21573_().m_26573_();
    }
}
