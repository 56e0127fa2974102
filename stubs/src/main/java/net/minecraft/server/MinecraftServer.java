// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The server: one level and a queue of tasks. */
public class MinecraftServer {
    private final ServerLevel level;
    private final List<Runnable> tasks = new ArrayList<>();

    public MinecraftServer() {
        this.level = new ServerLevel(this);
    }

    public ServerLevel overworld() {
        return level;
    }

    /** Queues the runnable to run in the task phase of the current tick. */
    public void execute(Runnable runnable) {
        // Always queues; the real server runs it at once when called on its own thread.
        tasks.add(runnable);
    }

    /**
     * One server tick: ServerTickEvent START, the level's tick, the queued tasks, then
     * ServerTickEvent END.
     */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.tick();
        runDueTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Runs the queued tasks in the order they were queued; tasks they queue wait their turn. */
    private void runDueTasks() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable task : due) {
            task.run();
        }
    }
}
