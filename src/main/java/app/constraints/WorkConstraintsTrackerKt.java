package app.constraints;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.model.WorkSpec;

import app.coroutine.ConstraintController;
import app.foreground.SystemForegroundDispatcher;

/**
 * Shape this code reads: starts watching a work spec's constraints for the tracker.
 */
public final class WorkConstraintsTrackerKt {
    private WorkConstraintsTrackerKt() {
    }

    public static ConstraintController create(Context context, WorkSpec workSpec, Configuration config, SystemForegroundDispatcher tracker) {
        return new ConstraintController(workSpec);
    }
}
