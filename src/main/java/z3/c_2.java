package z3;

/**
 * Shape that app.task2.TaskRunnable kind 0 reads: the cascading menu's hover listener, holding the
 * popup it belongs to.
 */
public abstract class c_2 {
    public Object d;
}
