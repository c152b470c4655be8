package e1;

/**
 * Shape that app.task.TaskRunnable kind 2 reads: ViewDragHelper, whose drag-state setter is not
 * public. Kind 2 sets state 0 (idle).
 */
public abstract class h_2 {
    public abstract void p(int state);
}
