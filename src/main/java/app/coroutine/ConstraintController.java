package app.coroutine;

import androidx.work.impl.model.WorkSpec;

/**
 * Shape this code reads: the watch on one work spec's constraints, until it is cancelled.
 */
public class ConstraintController {
    public final WorkSpec workSpec;
    public boolean cancelled;

    public ConstraintController(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }

    public void cancel() {
        cancelled = true;
    }
}
