package res;

/**
 * The quick-response screen (QuickResponseActivity) as its list's listener: an edited response
 * is written back to it.
 */
public interface ResponseClickListener {
}
