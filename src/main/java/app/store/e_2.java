package app.store;

/**
 * What a shown start-up ad hands on when it is over: c is the waiting AdShowListener, d the
 * CallbackDispatcher that tells it.
 */
public final class e_2 {
    public final Object c;
    public final Object d;

    public e_2(Object c, Object d) {
        this.c = c;
        this.d = d;
    }
}
