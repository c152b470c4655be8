package app.cytalin;

import android.app.SearchManager;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Rows of the after-call options page (MoreOptionsFragment). Kind 0 adds the number as a new
 * contact (or edits the contact when one is known), 1 opens messages to the number, 2 opens a new
 * calendar event, 3 a new mail, 4 a web search for the number. A missing app is ignored.
 */
public final class MoreOptionsClickListener implements View.OnClickListener {
    public final MoreOptionsFragment fragment;
    public final int kind;

    public MoreOptionsClickListener(MoreOptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MoreOptionsFragment fragment = this.fragment;
        String number = fragment.phoneNumber == null ? "" : fragment.phoneNumber;
        Intent intent;
        switch (kind) {
            case 0:
                if (fragment.contactId == null || fragment.contactId.isEmpty()) {
                    intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                    intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
                } else {
                    intent = new Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                            Long.parseLong(fragment.contactId)));
                }
                break;
            case 1:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
                break;
            case 2:
                intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
                break;
            case 3:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                break;
            default:
                intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, number);
                break;
        }
        try {
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
