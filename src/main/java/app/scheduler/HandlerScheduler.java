/*
 * Runs tasks on the looper thread of the given Handler. schedule posts a task directly and returns
 * its ScheduledRunnable as the handle, while createWorker hands out HandlerWorkers that share the
 * handler and the async flag.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import app.call.MultiRunnable;
import app.execution.TaskScheduler;
import app.execution.TaskWorker;
import app.handle.TaskHandle;

import java.util.concurrent.TimeUnit;

/**
 * {@link TaskScheduler} backed by a {@link Handler}.
 */
public final class HandlerScheduler extends TaskScheduler {
	public final Handler handler;
	public final boolean async;

	public HandlerScheduler(Handler handler) {
		this.handler = handler;
		// Fixed at true, so every message sent here and by the workers is asynchronous and not
		// held back by sync barriers.
		this.async = true;
	}

	@Override public TaskWorker createWorker() {
		return new HandlerWorker(handler, async);
	}

	@Override public TaskHandle schedule(MultiRunnable run, TimeUnit unit) {
		if (unit == null) throw new NullPointerException("unit == null");

		ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

		Message message = Message.obtain(handler, scheduled);
		if (async) {
			message.setAsynchronous(true);
		}

		// unit.toMillis(0) is 0, so the task is posted with no delay.
		handler.sendMessageDelayed(message, unit.toMillis(0));
		return scheduled;
	}
}
