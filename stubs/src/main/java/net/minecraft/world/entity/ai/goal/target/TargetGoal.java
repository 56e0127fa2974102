// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/** Shared part of the target goals: keep the mob's target while it stays attackable and in follow range. */
public abstract class TargetGoal extends Goal {
    /** Ticks a must-see target may stay out of sight before it is dropped. */
    private static final int UNSEEN_MEMORY_TICKS = 60;
    protected final Mob mob;
    protected final boolean mustSee;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    protected double getFollowDistance() {
        return mob.m_21133_(Attributes.f_22277_);
    }

    /** Not itself, alive, attackable by the mob and not its ally. */
    protected boolean canAttack(LivingEntity target) {
        return target != null && target != mob && target.m_6084_() && mob.m_6779_(target) && !mob.m_7307_(target);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (!canAttack(target)) {
            return false;
        }
        double range = getFollowDistance();
        if (mob.m_20280_(target) > range * range) {
            return false;
        }
        if (mustSee) {
            if (mob.m_142582_(target)) {
                unseenTicks = 0;
            } else if (++unseenTicks > UNSEEN_MEMORY_TICKS) {
                return false;
            }
        }
        // Minecraft also drops a player target whose abilities are invulnerable; this stub keeps
        // it.
        return true;
    }

    @Override
    public void m_8056_() {
        unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
