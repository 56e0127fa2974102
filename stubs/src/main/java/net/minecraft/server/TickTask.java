// Stand-in for Minecraft's net.minecraft.server.TickTask: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.server;

/** A task for the server, stamped with a server tick; the server runs it as soon as it has time. */
public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    public int getTick() {
        return tick;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
