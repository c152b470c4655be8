package events;

/**
 * An event handed to an EventDispatcher's bus: a name and an optional payload.
 */
public final class Event {
    public final String name;
    public final Object payload;

    public Event(String name, Object payload) {
        this.name = name;
        this.payload = payload;
    }
}
