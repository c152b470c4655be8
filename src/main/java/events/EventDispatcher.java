package events;

import android.os.Handler;
import android.os.Looper;

import app.call.MultiRunnable;

/**
 * Delivers events to its bus on the main thread (MultiRunnable kind 5).
 */
public final class EventDispatcher {
    /** Receives the dispatched events. */
    public interface Bus {
        void dispatch(Event event);
    }

    public final Bus bus;

    public EventDispatcher(Bus bus) {
        this.bus = bus;
    }

    public void post(Event event) {
        new Handler(Looper.getMainLooper()).post(new MultiRunnable(5, this, event));
    }
}
