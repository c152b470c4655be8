package app.call.fragment;

/**
 * What the keypad's contact search reports back to (ListenerHolder); CallUiTask kind 6 reads the
 * holder's event type and fragment to show the matches.
 */
public interface ActionHandler {
}
