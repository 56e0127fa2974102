// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FloatGoal: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Keeps the mob swimming up while it is in water or lava. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_20069_() || mob.m_20077_();
    }

    @Override
    public void m_8037_() {
        Vec3 motion = mob.m_20184_();
        // Minecraft instead jumps on 80% of ticks.
        mob.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.0) + 0.04, motion.f_82481_);
    }
}
