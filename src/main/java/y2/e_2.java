package y2;

/**
 * Shape that app.task.TaskRunnable kind 8 reads: a library task that was scheduled (flag g) and runs
 * its work in d() once the flag is cleared.
 */
public abstract class e_2 {
    public boolean g;

    public abstract void d();
}
