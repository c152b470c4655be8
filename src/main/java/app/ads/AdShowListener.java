package app.ads;

/**
 * Told when a full-screen ad is over: it was dismissed, failed to show, or none was ready.
 */
public interface AdShowListener {
    void onAdDismissed();
}
