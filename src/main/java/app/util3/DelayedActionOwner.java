package app.util3;

/**
 * Shape this code reads: something that queues actions while active and runs them on flush.
 */
public class DelayedActionOwner {
    public final java.util.ArrayList<Runnable> pending = new java.util.ArrayList<>();
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void flush() {
        for (Runnable action : pending) {
            action.run();
        }
        pending.clear();
    }
}
