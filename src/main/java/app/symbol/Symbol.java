package app.symbol;

/**
 * Shape this code reads: the coroutine library's named marker object, compared by identity.
 */
public final class Symbol {
    public final String symbol;

    /** The two ints are the compiler's default-argument mask and marker; they are not used. */
    public Symbol(String symbol, int mask, int marker) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
