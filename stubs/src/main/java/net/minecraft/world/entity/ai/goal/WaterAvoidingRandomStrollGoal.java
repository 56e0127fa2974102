// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;

/** Now and then (1 in 120 ticks) walks to a random spot within 10 blocks, when not in water. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Minecraft still strolls from water, toward land; this stub refuses to start there.
        return !mob.m_20069_() && mob.m_217043_().m_188503_(120) == 0;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().isDone();
    }

    @Override
    public void m_8056_() {
        RandomSource random = mob.m_217043_();
        double x = mob.m_20185_() + random.m_188503_(21) - 10;
        double z = mob.m_20189_() + random.m_188503_(21) - 10;
        mob.m_21573_().m_26519_(x, mob.m_20186_(), z, speedModifier);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}
