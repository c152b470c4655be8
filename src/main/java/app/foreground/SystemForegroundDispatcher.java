package app.foreground;

import android.content.Context;

import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

import app.coroutine.ConstraintController;
import app.worker.WorkProcessor;

/**
 * Shape this code reads: the foreground dispatcher's tracking of the work it shows: the specs and
 * their constraint watches by id, both changed under lock.
 */
public class SystemForegroundDispatcher {
    public Context context;
    public Owner owner;
    public TaskExecutor taskExecutor;
    public final Object lock = new Object();
    public final Map<WorkGenerationalId, WorkSpec> constraintMap = new HashMap<>();
    public final Map<WorkGenerationalId, ConstraintController> requests = new HashMap<>();

    /** Shape this code reads: the work manager that owns the tracker, with its processor. */
    public static class Owner {
        public WorkProcessor database;
    }
}
