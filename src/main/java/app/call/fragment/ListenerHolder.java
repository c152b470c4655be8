/*
 * Holds a DialerFragment and an event type code as an ActionHandler, adding no methods.
 */
package app.call.fragment;

public final class ListenerHolder implements ActionHandler {
    public final int eventType;
    public final DialerFragment fragment;

    public ListenerHolder(DialerFragment fragment, int eventType) {
        this.eventType = eventType;
        this.fragment = fragment;
    }

}
