package app.payload;

/**
 * Shape this code reads: the value handed to AppUtils.process. It declares nothing.
 */
public interface Payload {
}
