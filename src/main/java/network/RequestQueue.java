package network;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's request queue. start() runs one cache worker and a few network workers, each a
 * daemon thread. No response cache is kept, so the cache worker passes every request on to the
 * network queue; a network worker runs the request (see Request.dispatch).
 */
public class RequestQueue {
    public static final int NETWORK_THREADS = 4;

    /** Requests added and not yet finished. */
    public final Set<Request> currentRequests = new HashSet<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();
    public final BlockingQueue<Request> cacheQueue = new LinkedBlockingQueue<>();
    public final BlockingQueue<Request> networkQueue = new LinkedBlockingQueue<>();
    private boolean started;

    /** Starts the workers once; later calls do nothing. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        startWorker("request-cache", () -> {
            Request request = cacheQueue.take();
            request.addMarker("cache-queue-take");
            request.addMarker("cache-miss");
            networkQueue.put(request);
        });
        for (int i = 0; i < NETWORK_THREADS; i++) {
            startWorker("request-network-" + i, () -> networkQueue.take().dispatch());
        }
    }

    private interface Step {
        void run() throws InterruptedException;
    }

    private static void startWorker(String name, Step step) {
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    step.run();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }
}
