// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    /** addGoal: lower priority numbers win the flags. */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    /**
     * One tick: stop running goals that may not continue, start usable goals (by priority) whose
     * flags are free or held by lower-priority goals (those are stopped), then tick running goals.
     */
    public void tick() {
        List<WrappedGoal> snapshot = new ArrayList<>(goals);
        for (WrappedGoal w : snapshot) {
            if (w.running && !w.goal.m_8045_()) {
                w.stop();
            }
        }
        lockedFlags.values().removeIf(w -> !w.running);

        snapshot.sort(Comparator.comparingInt(w -> w.priority));
        for (WrappedGoal w : snapshot) {
            if (w.running || !flagsAvailable(w) || !w.goal.m_8036_()) {
                continue;
            }
            for (Goal.Flag flag : w.goal.getFlags()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null && holder.running) {
                    holder.stop();
                }
                lockedFlags.put(flag, w);
            }
            w.start();
        }

        for (WrappedGoal w : snapshot) {
            if (w.running) {
                w.goal.m_8037_();
            }
        }
    }

    private boolean flagsAvailable(WrappedGoal w) {
        for (Goal.Flag flag : w.goal.getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            // No isInterruptable check here; Minecraft never takes flags from a goal that returns
            // false from it.
            if (holder != null && holder.running && holder.priority <= w.priority) {
                return false;
            }
        }
        return true;
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void start() {
            running = true;
            goal.m_8056_();
        }

        void stop() {
            running = false;
            goal.m_8041_();
        }
    }
}
