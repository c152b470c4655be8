package helpers;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import com.zentarel.phonecontacts.addressbook.contactadd.model.Contact;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Photo rows of the contact update batch.
 */
public final class ContactPhotoHelper {
    private ContactPhotoHelper() {
    }

    /**
     * Replaces the raw contact's photo row with the image at the contact's photo uri. Nothing is
     * added when the contact has no photo uri or the image cannot be read.
     */
    public static void addPhotoOperations(Context context, Contact contact, ArrayList<ContentProviderOperation> ops) {
        String photoUri = contact.getContactPhotoUri();
        if (photoUri == null || photoUri.length() == 0) {
            return;
        }
        byte[] photo;
        try (InputStream input = context.getContentResolver().openInputStream(Uri.parse(photoUri))) {
            if (input == null) {
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) >= 0) {
                bytes.write(buffer, 0, read);
            }
            photo = bytes.toByteArray();
        } catch (Exception e) {
            return;
        }
        ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection("raw_contact_id = ? AND mimetype = ?", new String[]{String.valueOf(contact.getRawContactId()), "vnd.android.cursor.item/photo"})
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue("raw_contact_id", contact.getRawContactId())
                .withValue("mimetype", "vnd.android.cursor.item/photo")
                .withValue("data15", photo)
                .build());
    }
}
