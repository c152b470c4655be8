/*
 * Returns AndroidSchedulers.mainScheduler, the handler scheduler bound to the main looper.
 */
package app.scheduler;

import java.util.concurrent.Callable;

public final class MainSchedulerCallable implements Callable {
	@Override public final Object call() {
		return AndroidSchedulers.mainScheduler;
	}
}
