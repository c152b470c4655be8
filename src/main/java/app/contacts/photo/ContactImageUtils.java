/*
 * Stores and reads contact photos, first from the app's own ORMLite tables and then from the
 * system contacts provider. getContactPhoto strips the number to digits and finds a row through
 * findUserPhoneByNumber, then decodes its stored image bytes. If there is no stored image and
 * READ_CONTACTS is granted, it resolves the number to a contact id and decodes that contact's
 * photo stream. saveImage writes a bitmap into a row as PNG bytes. Both database paths share one
 * static DatabaseHelper, which is built on first use.
 */
package app.contacts.photo;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.database.UserImageTable;
import com.zentarel.phonecontacts.addressbook.database.UserPhoneTable;
import com.zentarel.phonecontacts.addressbook.database.helper.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.stmt.SelectArg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import androidx.core.content.ContextCompat;

public abstract class ContactImageUtils {
    /**
     * Encodes the bitmap as PNG into dbImage, or into a new row when it is null. It then hands the
     * row to daoOfData.createOrUpdate. Returns null on SQLException.
     */
    public static UserImageTable saveImage(Bitmap imageToSave, UserImageTable dbImage, Context context) {
        try {

            // Reuses the shared helper and builds it only the first time, so the save and lookup
            // paths work on the same instance.
            DatabaseHelper helper = databaseHelper;
            if (helper == null) {
                helper = new DatabaseHelper(context);
                databaseHelper = helper;
            }
            Dao<UserImageTable, Integer> daoOfData = helper.getUserImageDao();
            if (dbImage == null) {
                dbImage = new UserImageTable();
            }


            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            imageToSave.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
            byte[] bitmapData = bos.toByteArray();
            dbImage.setImage(bitmapData);

            // createOrUpdate inserts a new row or updates the existing one by id, so the same
            // object is returned in both cases.
            daoOfData.createOrUpdate(dbImage);
            return dbImage;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null until the first save or lookup builds it.
     */
    public static DatabaseHelper databaseHelper = null;

    public static Bitmap getContactPhoto(String phoneNumber) {
        Context context = BoloApplication.instance;
        // A null, empty or blank number yields no photo.
        if (phoneNumber == null || phoneNumber.trim().isEmpty())
            return null;

        // Keeps only digits and dots; for example, "+1 (555) 123-4567" becomes "15551234567".
        String digits = phoneNumber.replaceAll("[^\\d.]", "");
        UserPhoneTable phone = ContactImageUtils.findUserPhoneByNumber(context, digits);
        // A stored image takes priority over the system contacts photo.
        if (phone != null && phone.getUserImage() != null && phone.getUserImage().getImage() != null) {
            byte[] data = phone.getUserImage().getImage();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

            try {
                ContentResolver cr = context.getContentResolver();
                // Unlike the database lookup, the provider query gets the original number, not the
                // stripped digits.
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(phoneNumber));
                Cursor cursor = cr.query(uri,
                        new String[]{
                                ContactsContract.PhoneLookup.DISPLAY_NAME,
                                ContactsContract.PhoneLookup._ID
                        }, null, null, null);
                String contactId = null;
                if (cursor != null) {
                    // When several contacts match, the id from the last row is kept.
                    while (cursor.moveToNext()) {
                        contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                    }
                    cursor.close();
                }


                if (contactId == null) {
                    return null;
                }
                Uri contactUri = ContactsContract.Contacts.CONTENT_URI;

                // openContactPhotoInputStream returns null when the contact has no photo, which
                // ends in a null result.
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
                        context.getContentResolver(), ContentUris.withAppendedId(contactUri, new Long(contactId)));
                if (input == null) {
                    return null;
                }
                Bitmap photo = BitmapFactory.decodeStream(input);
                try {
                    input.close();
                } catch (IOException exception) {
                }
                return photo;
            } catch (Exception e) {
            }
        }
        // Reached when no stored image exists and either the permission is missing or the provider
        // path threw.
        return null;
    }

    public static UserPhoneTable findUserPhoneByNumber(Context context, String phoneNumber) {

        try {
            // An empty number returns null. A null number throws inside the try, is caught, and
            // also ends in null.
            if (phoneNumber.isEmpty()) {
                return null;
            }
            // Only the last 8 digits are matched; for example, "15551234567" becomes "51234567",
            // so a different prefix does not block a match.
            if (phoneNumber.length() > 8) {
                phoneNumber = phoneNumber.substring(phoneNumber.length() - 8);
            }
            // The cached static helper is used; it is built here on first use.
            DatabaseHelper databaseHelper = ContactImageUtils.databaseHelper;
            if (databaseHelper == null) {
                databaseHelper = new DatabaseHelper(context);
                ContactImageUtils.databaseHelper = databaseHelper;
            }
            Dao<UserPhoneTable, Integer> daoPhone = databaseHelper.getUserPhoneDao();

            Where<UserPhoneTable, Integer> whereQuery = daoPhone.queryBuilder().where();
            // A number shorter than 8 digits must match whole, or it would hit many longer numbers.
            if (phoneNumber.length() < 8) {
                whereQuery.eq("phoneNumber", new SelectArg(phoneNumber));
            } else {
                // With 8 digits the stored number only needs to contain them, so "51234567"
                // matches a stored "15551234567". SelectArg binds the pattern as a query
                // parameter.
                whereQuery.like("phoneNumber", new SelectArg("%" + phoneNumber + "%"));
            }
            // Only the first matching row is returned; the query sets no order, so with several
            // matches the row that comes first is not fixed.
            return (UserPhoneTable) daoPhone.queryForFirst(whereQuery.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
