// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The server: one level, a tick counter and a queue of tasks. */
public class MinecraftServer {
    private final ServerLevel level;
    private final List<TickTask> tasks = new ArrayList<>();
    private int tickCount;

    public MinecraftServer() {
        this.level = new ServerLevel(this);
    }

    public ServerLevel overworld() {
        return level;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** tell: queues a task; it runs in the next task phase, whatever tick it names (the server has time to spare). */
    public void m_6937_(TickTask task) {
        tasks.add(task);
    }

    /** Queues the runnable to run in the task phase of the current tick. */
    public void execute(Runnable runnable) {
        m_6937_(new TickTask(tickCount, runnable));
    }

    /**
     * One server tick: ServerTickEvent START, the level's tick, the tasks that are due, then
     * ServerTickEvent END.
     */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        tickCount++;
        level.tick();
        runDueTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Runs, in the order they were queued, the queued tasks; tasks they queue wait their turn. */
    private void runDueTasks() {
        List<TickTask> due = new ArrayList<>(tasks);
        tasks.clear();
        for (TickTask task : due) {
            task.run();
        }
    }
}
