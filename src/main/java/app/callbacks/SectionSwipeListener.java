/*
 * Each swipe first finds its contact through contactAt, which reads the section lists of whichever
 * adapter kind names and redraws that section's row. A section or position outside those lists
 * gives null, and the swipe then does nothing. The Context for the call or message comes from the
 * same adapter.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tsuryo.swipeablerv.SwipeLeftRightCallback;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import java.util.List;

import app.device.CallUtils;
import contacts.list.ContactSectionAdapter;
import contacts.list.SectionedContactAdapter;

/**
 * Swipes on the rows of one letter section: right calls the contact, left opens a message to it;
 * the section is then redrawn so the row slides back. kind 2 is the contacts tab
 * (ContactSectionAdapter), 3 the contact picker (SectionedContactAdapter).
 */
public final class SectionSwipeListener implements SwipeLeftRightCallback.Listener {
    public final int section;
    public final int kind;
    /**
     * Typed as Object, so its class must match kind; a mismatch throws ClassCastException in
     * context() and contactAt().
     */
    public final Object adapter;

    public SectionSwipeListener(int section, int kind, Object adapter) {
        this.section = section;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onSwipedLeft(int position) {
        ContactModel contact = contactAt(position);
        if (contact == null) {
            return;
        }
        try {
            // If no app handles SENDTO, startActivity throws; the catch logs it, so the swipe only
            // redraws the row.
            context().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getDisplayNumber())));
        } catch (Exception e) {
            Log.e("SectionSwipeListener", "Could not open a message to the contact", e);
        }
    }

    @Override
    public void onSwipedRight(int position) {
        ContactModel contact = contactAt(position);
        if (contact == null) {
            return;
        }
        CallUtils.placeCall(context(), contact.getDisplayNumber());
    }

    private Context context() {
        // Any kind other than 2 is treated as a SectionedContactAdapter.
        return kind == 2 ? ((ContactSectionAdapter) adapter).context : ((SectionedContactAdapter) adapter).activity;
    }

    /** The swiped contact; the section is rebound first. */
    private ContactModel contactAt(int position) {
        List sections;
        // The redraw comes before the bounds checks, so the row slides back even when no contact
        // is found.
        if (kind == 2) {
            sections = ((ContactSectionAdapter) adapter).sections;
            ((ContactSectionAdapter) adapter).notifyItemChanged(section);
        } else {
            sections = ((SectionedContactAdapter) adapter).sections;
            ((SectionedContactAdapter) adapter).notifyItemChanged(section);
        }
        if (section < 0 || section >= sections.size()) {
            return null;
        }
        List rows = (List) sections.get(section);
        // For example, position 3 in a section of 3 rows (indices 0 to 2) returns null.
        if (position < 0 || position >= rows.size()) {
            return null;
        }
        return (ContactModel) rows.get(position);
    }
}
