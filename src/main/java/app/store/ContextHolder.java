package app.store;

/**
 * Holds a piece of data together with the context it is used with. The contact save path builds it
 * with kind 13, a Contact as data and the AddContactActivity as context.
 */
public final class ContextHolder {
    public int kind;
    public Object data;
    public Object context;

    public ContextHolder(int kind, Object data, Object context) {
        this.kind = kind;
        this.data = data;
        this.context = context;
    }
}
