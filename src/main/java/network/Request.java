package network;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One request of the app's request queue. A network worker thread runs execute(); the result or
 * the failure is handed to the listeners on the main thread, and the request then leaves the
 * queue's currentRequests.
 */
public abstract class Request {
    /** Receives a successful result. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives the failure of a request. */
    public interface ErrorListener {
        void onErrorResponse(Exception error);
    }

    public final String url;
    public final ErrorListener errorListener;
    public RequestQueue requestQueue;
    public int sequence;
    /** Requests go through the cache queue first unless this is cleared. */
    public boolean shouldCache = true;
    /** Progress markers of this request ("add-to-queue", "network-queue-take", ...). */
    public final List<String> markers = new ArrayList<>();

    protected Request(String url, ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public void addMarker(String tag) {
        synchronized (markers) {
            markers.add(tag);
        }
    }

    /** Does the work on a network worker thread and returns the result; throws on failure. */
    protected abstract Object execute() throws Exception;

    /** Hands a result from execute() to the listener (main thread). */
    protected abstract void deliverResponse(Object response);

    /** Runs on a network worker thread. */
    void dispatch() {
        addMarker("network-queue-take");
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Object response = execute();
            addMarker("network-parse-complete");
            main.post(() -> {
                deliverResponse(response);
                finish("done");
            });
        } catch (Exception e) {
            addMarker("network-error");
            main.post(() -> {
                if (errorListener != null) {
                    errorListener.onErrorResponse(e);
                }
                finish("done");
            });
        }
    }

    void finish(String tag) {
        addMarker(tag);
        if (requestQueue != null) {
            synchronized (requestQueue.currentRequests) {
                requestQueue.currentRequests.remove(this);
            }
        }
    }
}
