package app.indexscroll;

/**
 * Maps list positions to index-bar sections and back. sections holds the labels the bar shows.
 */
public abstract class IndexTable {
    public final String[] sections;

    protected IndexTable(String[] sections) {
        this.sections = sections;
    }

    /** The section the list row at position belongs to. */
    public abstract int sectionForPosition(int position);

    /** The first list row of the section. */
    public abstract int positionForSection(int section);
}
