/*
 * Holds a scheduler obtained once, during class initialization, from MainSchedulerCallable. A null
 * result or any throwable is passed to ErrorWrapper.wrap and thrown, so initialization fails
 * instead of storing null.
 */
package app.scheduler;

import app.errors.ErrorWrapper;
import app.execution.TaskScheduler;

public abstract class SchedulerHolder {
	public static final TaskScheduler scheduler;

	static {
		MainSchedulerCallable callable = new MainSchedulerCallable();
		TaskScheduler result;
		try {
			result = (TaskScheduler) callable.call();
			if (result == null) {
				throw new NullPointerException("Scheduler Callable returned null");
			}
		} catch (Throwable e) {
			throw ErrorWrapper.wrap(e);
		}
		scheduler = result;
	}
}
