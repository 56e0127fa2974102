// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result {
        DENY,
        DEFAULT,
        ALLOW
    }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Unlike Forge, this never throws for a non-cancelable event.
     */
    public void setCanceled(boolean cancel) {
        this.canceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        this.result = value;
    }
}
