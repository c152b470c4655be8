package app.volley;

/**
 * Shape this code reads: a network request with its cache entry (null when not cached) and retry
 * policy.
 */
public abstract class Request<T> {
    public Cache.Entry cacheEntry;
    public RetryPolicy retryPolicy;
}
