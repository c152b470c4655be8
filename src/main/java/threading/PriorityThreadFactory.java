package threading;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads of the image-loading pools; each runs its task at background priority,
 * slightly raised so loads keep up with scrolling.
 */
public final class PriorityThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
                runnable.run();
            }
        });
    }
}
