/*
 * Exercises the contact detail, editor, QR code, storage-location and picker screens under
 * Robolectric. setUp clears FileProvider's cached roots and inserts Ann Lee with two typed numbers
 * and an email, keeping the returned id in annId. detail builds the detail screen from a model
 * loaded by ContactModelLoader and serialised with Gson. edit follows that screen's edit intent
 * into AddContactActivity, and save taps save and waits for the editor to finish. Results are
 * checked by querying the content resolver directly through count, numbersOf and starred.
 * RecyclerViews are laid out through layout before any row or view holder is read.
 */
package com.zentarel.phonecontacts.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.idle;
import static testsupport.Ui.poll;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.CreateQrCodeActivity;
import com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity;
import com.zentarel.phonecontacts.addressbook.activity.StorageLocationActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.contactadd.AddContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.call.res.ViewIds;
import contacts.typepicker.PhoneRowHolder;
import testsupport.Phone;
import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {
    /**
     * Selects photo data rows; count with this filter tells whether a photo row exists.
     */
    private static final String PHOTO = "mimetype = 'vnd.android.cursor.item/photo'";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used as the contact id by detail and starred and as the raw contact id by writePhoto.
     */
    private long annId;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static map; each test gets new storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Phone.register();
        Phone.grantPermissions();
        // Two numbers of different types plus an email, all in one account.
        annId = Phone.contact("Ann Lee").number("5551234", Phone.TYPE_MOBILE)
                .number("5559999", Phone.TYPE_WORK).email("ann@example.com").account("ann@gmail.com", "com.google").add();
    }

    @Test
    public void detailShowsNameNumbersAndEmails() {
        ContactDetailActivity a = detail(annId);
        // The first number fills numberText, while the second is expected in the number list.
        assertEquals("Ann Lee", a.nameText.getText().toString());
        assertEquals("5551234", a.numberText.getText().toString());
        assertTrue(texts(a.contactsRecycler).contains("5559999"));
        assertTrue(texts(a.emailRecycler).contains("ann@example.com"));
    }

    @Test
    public void createAddsContactWithTwoNumbers() throws Exception {
        // Two numbers need a second row, which newContact adds through addContactCard.
        AddContactActivity a = newContact("Cara", "Diaz", "5550001", "5550002");
        save(a);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("[5550001, 5550002]", numbersOf("Cara Diaz").toString());
    }

    @Test
    public void aNewNumberIsSavedWithItsNormalizedForm() {
        save(newContact("Cara", "", "+1 555 0001"));
        // data4 holds the normalised form, so "+1 555 0001" is stored as "+15550001", with the
        // spaces dropped.
        assertEquals(1, count(Data.CONTENT_URI, "data1 = '+1 555 0001' AND data4 = '+15550001'"));
    }

    @Test
    public void saveNeedsANameAndANumber() {
        AddContactActivity a = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        // As in newContact, the first number row is read only after the phone field is focused and
        // the looper idled.
        a.phoneEditText.requestFocus();
        idle();
        numberRow(a, 0).setText("5550001");
        // With a number but no name, save shows fields_empty. With a name but an empty number, it
        // shows add_phone_number. Either way the activity stays open and only Ann's raw contact
        // exists.
        a.findViewById(ViewIds.btnSaveContact).performClick();
        assertEquals(a.getString(R.string.fields_empty), ShadowToast.getTextOfLatestToast());
        a.firstNameEditText.setText("Cara");
        numberRow(a, 0).setText("");
        a.findViewById(ViewIds.btnSaveContact).performClick();
        assertEquals(a.getString(R.string.add_phone_number), ShadowToast.getTextOfLatestToast());
        idle();
        assertFalse(a.isFinishing());
        assertEquals(1, count(RawContacts.CONTENT_URI, null));
    }

    @Test
    public void editFromDetailChangesANumber() throws Exception {
        // The photo is written first so the edit can also be checked to keep it.
        writePhoto(annId);
        ContactDetailActivity d = detail(annId);
        AddContactActivity a = edit(d);
        numberRow(a, 0).setText("5554321");
        save(a);
        assertEquals("[5554321, 5559999]", numbersOf("Ann Lee").toString());
        // Exactly one data row of any kind has data2 equal to the full name, and it is the name
        // row, so the edit added no second copy.
        assertEquals(1, count(Data.CONTENT_URI, "data2 = 'Ann Lee' AND mimetype = 'vnd.android.cursor.item/name'"));
        assertEquals(1, count(Data.CONTENT_URI, "data2 = 'Ann Lee'"));
        // The new number is stored with a data4 equal to itself.
        assertEquals(1, count(Data.CONTENT_URI, "data1 = '5554321' AND data4 = '5554321'"));
        assertEquals(1, count(Data.CONTENT_URI, PHOTO));
        // Hands the detail screen the OK result for the editor intent it started; it then shows
        // the changed first number.
        shadowOf(d).receiveResult(a.getIntent(), Activity.RESULT_OK, null);
        assertEquals("5554321", d.numberText.getText().toString());
    }

    @Test
    public void removingThePhotoInEditDeletesIt() throws Exception {
        writePhoto(annId);
        AddContactActivity a = edit(detail(annId));
        // With a photo, the remove card is visible. Tapping it clears the image, and saving
        // deletes the photo row.
        assertEquals(View.VISIBLE, a.removePicCard.getVisibility());
        assertTrue(a.uploadImageButton.isShown());
        a.removePicCard.performClick();
        assertNull(a.uploadImageButton.getDrawable());
        save(a);
        assertEquals(0, count(Data.CONTENT_URI, PHOTO));
    }

    @Test
    public void cameraPhotoIsCroppedShownAndSaved() throws Exception {
        AddContactActivity a = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        a.photoCard.performClick();
        a.cameraButton.performClick();
        // The camera intent carries an output Uri; the test writes a 16x16 JPEG there, standing in
        // for the camera, before returning OK.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        writeJpeg(camera.getParcelableExtra("output"));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // An OK camera result leads to a crop request with outputX 512, answered the same way.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(512, crop.getIntExtra("outputX", 0));
        writeJpeg(crop.getParcelableExtra("output"));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(a.uploadImageButton.isShown());
        // The image is shown asynchronously, so the test polls for the drawable.
        await(() -> a.uploadImageButton.getDrawable() != null);
        assertEquals(View.VISIBLE, a.removePicCard.getVisibility());
        a.firstNameEditText.setText("Eve");
        a.phoneEditText.requestFocus();
        idle();
        numberRow(a, 0).setText("5550003");
        save(a);
        // A non-null photo_uri on the saved contact shows the cropped image reached the provider.
        try (Cursor c = app.getContentResolver().query(Contacts.CONTENT_URI, new String[]{"photo_uri"}, "display_name = 'Eve'", null, null)) {
            assertTrue(c.moveToFirst());
            assertNotNull(c.getString(0));
        }
    }

    @Test
    public void favouriteTogglesStarred() {
        ContactDetailActivity a = detail(annId);
        // The first tap stars the contact at once. Later taps ask to confirm: cancel keeps starred
        // at 1, and block clears it and switches the label back.
        a.findViewById(R.id.linFavorite).performClick();
        assertEquals(1, starred(annId));
        assertEquals(a.getString(R.string.title_unfavorites), a.favoriteText.getText().toString());
        a.findViewById(R.id.linFavorite).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.cancel).performClick();
        assertEquals(1, starred(annId));
        a.findViewById(R.id.linFavorite).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.block).performClick();
        assertEquals(0, starred(annId));
        assertEquals(a.getString(R.string.title_favorites), a.favoriteText.getText().toString());
    }

    @Test
    public void deleteFromMenuRemovesContact() {
        ContactDetailActivity a = detail(annId);
        // Deleting finishes the screen. Because getBooleanExtra defaults to true here, the last
        // check passes only when the result carries isEdit set to false.
        menu(a, ViewIds.txtDelete);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.block).performClick();
        assertEquals(0, count(RawContacts.CONTENT_URI, null));
        assertEquals("Contact deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("isEdit", true));
    }

    @Test
    public void shareSendsTheVCard() throws Exception {
        ContactDetailActivity a = detail(annId);
        // Shares one vCard whose text holds the name and the second number.
        a.linShare.performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/x-vcard", send.getType());
        try (InputStream in = app.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            String card = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(card.contains("FN:Ann Lee") && card.contains("5559999"));
        }
    }

    @Test
    public void qrCodeFromMenuIsSavedAndShared() throws Exception {
        ContactDetailActivity d = detail(annId);
        menu(d, ViewIds.txtQrCode);
        Intent qr = shadowOf(d).getNextStartedActivity();
        // The QR text joins the name and both numbers, with a blank line after the name and one
        // number per line.
        assertEquals("Name : Ann Lee\n\nPhone : 5551234\n5559999", qr.getStringExtra("contactData"));
        CreateQrCodeActivity a = Robolectric.buildActivity(CreateQrCodeActivity.class, qr).setup().get();
        assertNotNull(a.qrBitmap);
        a.findViewById(R.id.linSave).performClick();
        assertEquals("QR code Saved as a image.", ShadowToast.getTextOfLatestToast());
        // Saving writes one file under Pictures/QRCode; clearing FileProvider's roots in setUp
        // gives each test fresh folders.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QRCode").listFiles();
        assertEquals(1, saved.length);
        a.findViewById(R.id.linShare).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("image/png", share.getType());
        Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PNG is shared through the app's own FileProvider authority, the package name plus
        // ".provider".
        assertEquals(app.getPackageName() + ".provider", png.getAuthority());
    }

    @Test
    public void storageListShowsEachNumbersAccount() throws Exception {
        ContactDetailActivity d = detail(annId);
        // The storage screen is expected to list each number and the account that holds it.
        d.findViewById(R.id.btnStorageLocation).performClick();
        Intent storage = shadowOf(d).getNextStartedActivity();
        StorageLocationActivity a = Robolectric.buildActivity(StorageLocationActivity.class, storage).setup().get();
        await(() -> a.storageRecycler.getAdapter() != null);
        ArrayList<String> shown = texts(a.storageRecycler);
        assertTrue(shown.containsAll(Arrays.asList("5551234", "5559999", "ann@gmail.com")));
    }

    @Test
    public void linkedAppRowOpensWhatsApp() throws Exception {
        // The contact's only account has a type that is also the package name the row's intent
        // must target. The link ends with the number.
        long id = Phone.contact("Wes Tan").number("5557777").account("5557777@s.whatsapp.net", "com.whatsapp").add();
        ContactDetailActivity d = detail(id);
        await(() -> d.storageRecycler.getAdapter() != null);
        layout(d.storageRecycler);
        // After layout, child 0 is the first storage row.
        d.storageRecycler.getChildAt(0).findViewById(ViewIds.linRoot).performClick();
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals("com.whatsapp", open.getPackage());
        assertEquals("https://wa.me/5557777", open.getDataString());
    }

    @Test
    public void pickerReturnsTheTappedContact() throws Exception {
        Phone.contact("Bo Kim").number("5552222").add();
        Intent pick = new Intent(app, SelectContactActivity.class).putExtra("flagType", "speedDial");
        SelectContactActivity a = Robolectric.buildActivity(SelectContactActivity.class, pick).setup().get();
        // Before filtering, the grouped list holds Ann and Bo; "bo" leaves only Bo Kim.
        await(() -> a.groupedContacts.size() == 2);
        a.searchInput.setText("bo");
        await(() -> a.groupedContacts.size() == 1);
        // The local find returns the whole row, so the tap reaches the row's listener.
        View row = find(a.contactsRecycler, "Bo Kim");
        row.performClick();
        assertTrue(a.isFinishing());
        // The picker returns the chosen contact as Gson JSON in the "model" extra.
        ContactModel picked = new Gson().fromJson(shadowOf(a).getResultIntent().getStringExtra("model"), ContactModel.class);
        assertEquals("5552222", picked.getDisplayNumber());
    }

    private ContactDetailActivity detail(long id) {
        // Builds the same Gson "model" extra that the list screens put on detail intents.
        Intent intent = new Intent(app, ContactDetailActivity.class)
                .putExtra("model", new Gson().toJson(lookup.ContactModelLoader.loadContact(app, String.valueOf(id))));
        ContactDetailActivity a = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        // Lets the detail screen's background loads finish before the test reads its views.
        idle();
        return a;
    }

    @Test
    public void deletingANumberRowKeepsTheOtherNumbers() {
        AddContactActivity a = newContact("Cara", "", "5550001", "5550002", "5550003");
        ((PhoneRowHolder) a.phoneNumberList.findViewHolderForAdapterPosition(0)).deleteCard.performClick();
        idle();
        layout(a.phoneNumberList);
        save(a);
        assertEquals("[5550002, 5550003]", numbersOf("Cara").toString());
    }

    /** Opens the editor for a new contact and types the name and one number row per number. */
    private static AddContactActivity newContact(String first, String last, String... numbers) {
        AddContactActivity a = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        a.firstNameEditText.setText(first);
        a.surnameEditText.setText(last);
        a.phoneEditText.requestFocus();
        idle();
        for (int i = 0; i < numbers.length; i++) {
            // Rows after the first are created by addContactCard and exist only after the looper
            // idles.
            if (i > 0) {
                a.addContactCard.performClick();
                idle();
            }
            numberRow(a, i).setText(numbers[i]);
        }
        return a;
    }

    private AddContactActivity edit(ContactDetailActivity d) {
        d.linEdit.performClick();
        // linEdit starts the editor for result, and that intent is reused to build it.
        Intent edit = shadowOf(d).getNextStartedActivityForResult().intent;
        AddContactActivity a = Robolectric.buildActivity(AddContactActivity.class, edit).setup().get();
        idle();
        return a;
    }

    private static void save(AddContactActivity a) {
        a.findViewById(ViewIds.btnSaveContact).performClick();
        // Saving ends with the editor finishing, so the wait ensures the writes are done before
        // the provider is queried.
        await(a::isFinishing);
    }

    private static void menu(ContactDetailActivity a, int item) {
        a.linMore.performClick();
        a.popupWindow.getContentView().findViewById(item).performClick();
    }

    private static TextView numberRow(AddContactActivity a, int position) {
        layout(a.phoneNumberList);
        // findViewHolderForAdapterPosition only finds bound rows, hence the layout first.
        return ((PhoneRowHolder) a.phoneNumberList.findViewHolderForAdapterPosition(position)).numberEdit;
    }

    private ArrayList<String> numbersOf(String name) {
        ArrayList<String> out = new ArrayList<>();
        // Ordered by _id, so numbers come back in insertion order, for example [5550001, 5550002]
        // for createAddsContactWithTwoNumbers.
        try (Cursor c = app.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"}, "display_name = ?", new String[]{name}, "_id")) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    private int count(Uri uri, String where) {
        try (Cursor c = app.getContentResolver().query(uri, null, where, null, null)) {
            return c.getCount();
        }
    }

    private int starred(long id) {
        try (Cursor c = app.getContentResolver().query(Contacts.CONTENT_URI, new String[]{"starred"}, "_id = " + id, null, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private void writePhoto(long contactId) throws Exception {
        // Writes an 8x8 JPEG through the raw contact's display_photo path, using annId as the raw
        // contact id.
        Uri photo = Uri.withAppendedPath(Uri.withAppendedPath(RawContacts.CONTENT_URI, String.valueOf(contactId)), "display_photo");
        try (OutputStream out = app.getContentResolver().openAssetFileDescriptor(photo, "rw").createOutputStream()) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private void writeJpeg(Uri uri) throws Exception {
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void await(BooleanSupplier done) {
        // Fails without a message when poll returns false.
        assertTrue(poll(done, 100, 0, 50));
    }

    private static void layout(View v) {
        // A fixed 1080x4000 pixel layout gives room for every row the tests read.
        Ui.layout(v, 1080, 4000);
    }

    private static ArrayList<String> texts(View root) {
        // Unlike ContactsJobsTest's texts, this one lays recyclers out first and keeps hidden and
        // empty texts.
        if (root instanceof RecyclerView) {
            layout(root);
        }
        ArrayList<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static View find(View root, String text) {
        if (root instanceof RecyclerView) {
            layout(root);
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    // At a RecyclerView, a TextView match is swapped for the recycler child that
                    // holds it, so callers get the row.
                    return root instanceof RecyclerView && hit instanceof TextView ? ((ViewGroup) root).getChildAt(i) : hit;
                }
            }
        }
        return null;
    }
}
