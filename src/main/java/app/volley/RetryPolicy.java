package app.volley;

/**
 * Shape this code reads: a request's retry policy, read for its retry count.
 */
public interface RetryPolicy {
    int getCurrentRetryCount();
}
