package app.scheduler;

import android.os.Handler;

import app.handle.TaskHandle;
import app.errors.ErrorWrapper;

public final class ScheduledRunnable implements Runnable, TaskHandle {
	public final Handler handler;
	public final Runnable runnable;

	public ScheduledRunnable(Handler handler, Runnable runnable) {
		this.handler = handler;
		this.runnable = runnable;
	}

	@Override public void dispose() {
		handler.removeCallbacks(this);
	}

	/**
	 * Anything the task throws is handed to ErrorWrapper.reportError instead of propagating to the
	 * looper thread.
	 */
	@Override public void run() {
		try {
			runnable.run();
		} catch (Throwable t) {
			ErrorWrapper.reportError(t);
		}
	}
}
