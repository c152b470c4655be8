/*
 * Holds a single constant log tag; the private constructor blocks instances.
 */
package logging;

/**
 * Log tags.
 */
public final class LogTags {
    public static final String TAG = "PhoneContacts";

    private LogTags() {
    }
}
