package errors;

/**
 * Shape this code reads: the failure of work stopped because its constraints no longer hold.
 */
public final class StopError extends Exception {
    public StopError() {
        super("Constraints are no longer met");
    }
}
