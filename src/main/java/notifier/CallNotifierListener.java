package notifier;

/**
 * Handed by CallManager with each CallNotifier.show; the notifier asks nothing of it (it declares
 * no callbacks).
 */
public interface CallNotifierListener {
}
