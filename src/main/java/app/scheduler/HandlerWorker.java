/*
 * Posts tasks to one Handler and tags each message with this worker as its token. That lets
 * dispose remove all of this worker's pending tasks without touching other messages. After
 * dispose, schedule posts nothing and returns EmptyHandle.INSTANCE.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import app.execution.TaskWorker;
import app.handle.TaskHandle;
import app.internal.EmptyHandle;

import java.util.concurrent.TimeUnit;

/**
 * A custom {@link TaskWorker} that uses an {@link android.os.Handler}.
 */
public final class HandlerWorker extends TaskWorker {
	public final Handler handler;
	public final boolean async;

	public volatile boolean disposed;

	public HandlerWorker(Handler handler, boolean async) {
		this.handler = handler;
		this.async = async;
	}

	@Override public TaskHandle schedule(Runnable run, TimeUnit unit) {
		if (run == null) throw new NullPointerException("run == null");
		if (unit == null) throw new NullPointerException("unit == null");

		// disposed is volatile so that a dispose made on another thread is seen here. The second
		// check after posting handles a dispose that lands between this check and the send.
		if (disposed) {
			return EmptyHandle.INSTANCE;
		}

		ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

		Message message = Message.obtain(handler, scheduled);
		message.obj = this;
		if (async) {
			message.setAsynchronous(true);
		}

		handler.sendMessageDelayed(message, unit.toMillis(0));

		// Re-check disposed state for removing in case we were racing a call to dispose().
		if (disposed) {
			handler.removeCallbacks(scheduled);
			return EmptyHandle.INSTANCE;
		}

		return scheduled;
	}

	@Override public void dispose() {
		disposed = true;
		handler.removeCallbacksAndMessages(this /* token */);
	}
}
