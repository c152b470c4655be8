package app.handle;

/**
 * Shape this code reads: a scheduled task that can be cancelled.
 */
public interface TaskHandle {
    void dispose();
}
