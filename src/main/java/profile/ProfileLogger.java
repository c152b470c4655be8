package profile;

/**
 * Shape this code reads: receives the profile installer's result and diagnostic codes, with
 * their data (an exception, the SDK level, or null).
 */
public interface ProfileLogger {
    void log(int code, Object data);
}
