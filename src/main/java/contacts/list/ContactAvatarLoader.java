package contacts.list;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import app.contacts.photo.ContactImageUtils;

/**
 * Looks up the photo by the contact's display number. A null result makes DelayedUiTask show the
 * color and the letter.
 */
public final class ContactAvatarLoader implements Runnable {

    public final ContactModel contact;
    public final ContactViewHolder3 holder;
    public final int position;

    public ContactAvatarLoader(ContactModel contact, ContactViewHolder3 holder, int position) {
        this.contact = contact;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        // Loads the photo here and applies it on the main thread
        final Bitmap contactPhoto =
                ContactImageUtils.getContactPhoto(contact.getDisplayNumber());
        // The holder may have been rebound to another contact by the time this runs; DelayedUiTask
        // then leaves it alone.
        new Handler(Looper.getMainLooper()).post(new DelayedUiTask(1, this, contactPhoto));
    }
}
