package o;

/**
 * Shape that app.task2.TaskRunnable kind 0 reads: appcompat's cascading menu popup (kept private)
 * and its close-immediately flag.
 */
public abstract class i_2 {
    public boolean H;
}
