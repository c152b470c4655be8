package editor;

/**
 * What the type picker needs to write a choice back into one editor row: the row's adapter (a
 * ContactsAdapter holding the open popup), its type label view and its Email or PhoneNumber model.
 * kind is 21 for an email row and 22 for a phone row.
 */
public final class EditorRowHolder {
    public final Object contactsAdapter;
    public final Object typeLabel;
    public final Object model;
    public final int kind;

    public EditorRowHolder(Object contactsAdapter, Object typeLabel, Object model, int kind) {
        this.contactsAdapter = contactsAdapter;
        this.typeLabel = typeLabel;
        this.model = model;
        this.kind = kind;
    }
}
