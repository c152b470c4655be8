package tracking;

/**
 * Shape this code reads: a tracker state value read before a stop is reported.
 */
public final class TrackerState {
    public static int value;

    private TrackerState() {
    }
}
