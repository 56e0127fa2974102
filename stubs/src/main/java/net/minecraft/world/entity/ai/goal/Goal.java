// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse: may the goal start now. */
    public abstract boolean m_8036_();

    /** canContinueToUse: may the running goal go on; by default the same test as canUse. */
    public boolean m_8045_() {
        return m_8036_();
    }

    /** start */
    public void m_8056_() {
    }

    /** stop */
    public void m_8041_() {
    }

    /** tick, once per game tick while running */
    public void m_8037_() {
    }

    /** setFlags: the controls this goal takes while it runs. */
    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }
}
