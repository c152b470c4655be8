package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import app.execution.TaskScheduler;

public abstract class AndroidSchedulers {
	public static final HandlerScheduler mainScheduler;

	static {
		Looper mainLooper = Looper.getMainLooper();
		TaskScheduler holderScheduler = SchedulerHolder.scheduler;
		// Bound to the main looper, so everything scheduled here runs on the UI thread.
		mainScheduler = new HandlerScheduler(new Handler(mainLooper));
	}
}
