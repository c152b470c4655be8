package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import app.execution.TaskScheduler;

public abstract class AndroidSchedulers {
	public static final HandlerScheduler mainScheduler;

	static {
		Looper mainLooper = Looper.getMainLooper();
		// Bound to the main looper, so everything scheduled here runs on the UI thread. Set before
		// the holder is read, since the holder's callable reads it back.
		mainScheduler = new HandlerScheduler(new Handler(mainLooper));
		TaskScheduler holderScheduler = SchedulerHolder.scheduler;
	}
}
