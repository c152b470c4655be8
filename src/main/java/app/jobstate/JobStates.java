package app.jobstate;

/**
 * Shape this code reads: the job state that means active with no handlers.
 */
public final class JobStates {
    public static final Object EMPTY_ACTIVE = new Object();

    private JobStates() {
    }
}
