package indexer;

import android.database.Cursor;

import java.util.Arrays;
import java.util.Locale;

import app.indexscroll.IndexTable;

/**
 * Index of a sectioned contact list. The cursor holds one row per list position, the section's
 * first letter in column 0; sections holds the bar labels, upper-cased, with a leading star for
 * the favourites row at position 0.
 */
public final class ContactIndexer extends IndexTable {
    private final int[] rowSections;

    public ContactIndexer(Cursor cursor, String[] sections) {
        super(sections);
        int count = cursor.getCount();
        rowSections = new int[count];
        int star = Arrays.asList(sections).indexOf("\u2605");
        int previous = 0;
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            String letter = cursor.getString(0);
            int section = letter == null ? -1 : Arrays.asList(sections).indexOf(letter.toUpperCase(Locale.ROOT));
            if (section < 0) {
                // The favourites row carries its title instead of a letter.
                section = (i == 0 && star >= 0) ? star : previous;
            }
            rowSections[i] = section;
            previous = section;
        }
        cursor.moveToFirst();
    }

    @Override
    public int sectionForPosition(int position) {
        if (rowSections.length == 0) {
            return 0;
        }
        return rowSections[Math.max(0, Math.min(position, rowSections.length - 1))];
    }

    @Override
    public int positionForSection(int section) {
        for (int i = 0; i < rowSections.length; i++) {
            if (rowSections[i] >= section) {
                return i;
            }
        }
        return Math.max(0, rowSections.length - 1);
    }
}
