package app.builders;

/**
 * Shape this code reads: the standard library's collection builder, which becomes read-only once
 * built. backing is set only on a sub-view of another builder.
 */
public class CollectionBuilder {
    public Object backing;
    public boolean isReadOnly;

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
