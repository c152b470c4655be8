/*
 * Runs the call-history screens under Robolectric. Before each test, a fixed set of calls is
 * written to the phone's call log. The main screen is then started, and each test drives taps,
 * long presses and confirm dialogs on the history list, the detail screen for one number and the
 * per-number history screen. Each result is checked in up to three places: the visible rows of the
 * list, the numbers left in the system call-log provider, and the row count of the app's own
 * CallLogDbModel table. Static state in DatabaseHolder and CallHistoryFragment is reset first,
 * because it outlives each test's activities.
 */
package com.zentarel.phonecontacts.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.text;
import static testsupport.Ui.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.BlockedNumberContract;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.Contacts;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zentarel.phonecontacts.addressbook.activity.CallLogDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.CreateQrCodeActivity;
import com.zentarel.phonecontacts.addressbook.activity.HistoryActivity;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.call.res.ViewIds;
import app.calllog.CallHistoryFragment;
import app.contacts.search.ContactSearchView;
import app.contacts.data.DatabaseHolder;
import testsupport.Phone;

/**
 * The tall 1200dp screen matters because rows() and row() read only the RecyclerView's attached
 * children, so every row of the data has to fit on screen at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HistoryJobsTest {
    private Application app;
    /**
     * Base time for every call in setUp: local midnight of the current day, with the current
     * seconds and milliseconds left in.
     */
    private long today;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These static fields outlive the activities of one test; clearing them keeps one test's
        // database and load flag from reaching the next.
        DatabaseHolder.instance = null;
        CallHistoryFragment.initialLoad = false;
        Phone.register();
        Phone.grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        // Only hour and minute are reset, so today lands within the first minute after midnight,
        // and all offsets below are counted from it.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        today = c.getTimeInMillis();
        // Ann's two incoming calls, at about 00:02 and 00:01 today, merge into one "Ann(2)" row.
        // Bob's call 12 hours before midnight falls on yesterday. The unnamed missed call is three
        // days back. With one divider per day, that makes the six rows start() waits for.
        Phone.call("5551000", Calls.INCOMING_TYPE, today + 120_000, 65, "Ann");
        Phone.call("5551000", Calls.INCOMING_TYPE, today + 60_000, 5, "Ann");
        Phone.call("5552000", Calls.OUTGOING_TYPE, today - 43_200_000, 30, "Bob");
        Phone.call("5553000", Calls.MISSED_TYPE, today - 3 * 86_400_000L, 0, null);
    }

    @Test
    public void historyTabListsCallsGroupedByDay() {
        MainActivity main = start();
        List<String> rows = rows(main);
        // The divider at index 4 names a date three days back, which changes from day to day, so
        // the expected list takes it from the result itself.
        assertEquals(List.of("Today", "Ann(2)", "Yesterday", "Bob", rows.get(4), "5553000"), rows);
        View bob = row(main, "Bob");
        // Tapping the row body must show the row's option icon before its call button is pressed.
        bob.findViewById(ViewIds.linRoot).performClick();
        assertEquals(View.VISIBLE, bob.findViewById(ViewIds.optionIcon).getVisibility());
        // The SIM must be ready for the call to be placed; MainJobsTest shows an absent SIM giving
        // a toast and no call.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        bob.findViewById(ViewIds.ivCall).performClick();
        assertEquals("tel:5552000", shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall().address.toString());
    }

    @Test
    public void aPrivateCallKeepsItsOwnRow() {
        // A call with an empty number at 00:00:30 is older than both of Ann's calls. It is not
        // merged into a neighbour but gets its own row with empty name text, which makes seven
        // rows.
        Phone.call("", Calls.INCOMING_TYPE, today + 30_000, 12, null);
        // Built directly rather than through start(), which waits for exactly six rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> rows(main).size() == 7);
        assertEquals(List.of("Today", "Ann(2)", "", "Yesterday", "Bob", rows(main).get(5), "5553000"), rows(main));
    }

    @Test
    public void filterShowsOnlyTheChosenType() {
        MainActivity main = start();
        main.findViewById(ViewIds.ivFilter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picking Missed and confirming leaves only the three-day-old missed call, under its own
        // divider.
        sheet.findViewById(ViewIds.linMissedCall).performClick();
        sheet.findViewById(ViewIds.tvOK).performClick();
        waitFor(() -> rows(main).size() == 2);
        assertEquals(List.of(rows(main).get(0), "5553000"), rows(main));
        // The choice is stored as 3, the value of Calls.MISSED_TYPE.
        assertEquals(3, BoloApplication.instance.getIntPref("callToShow"));
    }

    @Test
    public void searchNarrowsTheList() {
        MainActivity main = start();
        main.findViewById(ViewIds.ivSearchSelect).performClick();
        ContactSearchView search = MainActivity.historyFragment.viewHelper;
        assertEquals(View.VISIBLE, search.searchLayout.getVisibility());
        // "bo" matches only Bob, and no day divider is left in the list, not even Yesterday's
        // above him.
        search.searchInput.setText("bo");
        waitFor(() -> rows(main).size() == 1);
        assertEquals(List.of("Bob"), rows(main));
        search.searchInput.setText("zz");
        waitFor(() -> rows(main).isEmpty());
        // A search with no match empties the list and shows the empty layout of the search view.
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());
        // Clearing the search restores all six rows and empties the input.
        search.clearButton.performClick();
        waitFor(() -> rows(main).size() == 6);
        assertEquals("", search.searchInput.getText().toString());
    }

    @Test
    public void selectedRowsAreDeleted() {
        MainActivity main = start();
        // The long press starts selection mode with Ann's row selected, and in that mode a plain
        // tap adds Bob's. The count is of rows, not calls: Ann(2) counts once.
        row(main, "Ann(2)").findViewById(ViewIds.linRoot).performLongClick();
        row(main, "Bob").findViewById(ViewIds.linRoot).performClick();
        assertEquals("2 selected", main.selectCountText.getText().toString());
        main.findViewById(ViewIds.cardDelete).performClick();
        // The confirm button of the delete dialog carries the id block.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.block).performClick();
        waitFor(() -> rows(main).size() == 2);
        assertEquals(List.of(rows(main).get(0), "5553000"), rows(main));
        // Deleting the grouped row removed both of Ann's calls from the provider, and the app
        // table now holds only the one remaining call.
        assertEquals(List.of("5553000"), providerNumbers());
        assertEquals(1, storedRows());
        // After the delete, selection mode ends and the normal toolbar and bottom sheet come back.
        assertEquals(View.VISIBLE, main.bottomSheetLayout.getVisibility());
        assertEquals(View.VISIBLE, main.mainToolLayout.getVisibility());
        assertEquals(View.GONE, main.selectToolLayout.getVisibility());
    }

    @Test
    public void clearHistoryEmptiesProviderAndTable() {
        MainActivity main = start();
        main.findViewById(ViewIds.ivMore).performClick();
        main.popupWindow.getContentView().findViewById(ViewIds.txtClearHistory).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.block).performClick();
        // The list and the provider must both be empty before the table and the empty layout are
        // checked.
        waitFor(() -> rows(main).isEmpty() && providerNumbers().isEmpty());
        assertEquals(View.VISIBLE, MainActivity.historyFragment.viewHelper.emptyLayout.getVisibility());
        assertEquals(0, storedRows());
    }

    @Test
    public void detailOpensFromRowAndActsOnItsNumber() {
        CallLogDetailActivity detail = openDetail(start(), "Bob");
        assertEquals("Bob", text(detail, ViewIds.tvName));
        assertEquals("5552000", text(detail, ViewIds.tvNumber));
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        detail.findViewById(ViewIds.linDIalor).performClick();
        assertEquals("tel:5552000", shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall().address.toString());
        // Blocking works only while the app holds the dialer role. Here it is held, so confirming
        // adds the number to the system block list; the no-role test below checks the other case.
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        detail.findViewById(ViewIds.linBlock).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.block).performClick();
        assertTrue(BlockedNumberContract.isBlocked(app, "5552000"));
        assertEquals("Unblock", text(detail, ViewIds.tvBlock));
        // The QR code encodes the shown name and number in a fixed two-part text.
        assertEquals("Name : Bob\n\nPhone : 5552000", qrCode(detail));
        detail.findViewById(ViewIds.ivMore).performClick();
        // Clearing from the detail screen removes only this number's calls. Ann's two and the
        // missed call remain, newest first, and the detail screen closes.
        detail.popupWindow.getContentView().findViewById(ViewIds.txtClearHistory).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.block).performClick();
        waitFor(() -> storedRows() == 3);
        assertEquals(List.of("5551000", "5551000", "5553000"), providerNumbers());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void perContactHistoryListsAndDeletesSelectedCalls() {
        CallLogDetailActivity detail = openDetail(start(), "Ann(2)");
        // The detail screen for Ann(2) lists both of her calls.
        waitFor(() -> detail.historyRecycler.getChildCount() == 2);
        // Tapping a call opens HistoryActivity for that number through the phoneNumber extra.
        detail.historyRecycler.getChildAt(0).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("5551000", intent.getStringExtra("phoneNumber"));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().visible().get();
        waitFor(() -> history.callLogRecycler.getChildCount() == 2);
        // The first press of delete only enters selection mode. The second press, with one row
        // selected, asks for confirmation and deletes it.
        history.deleteButton.performClick();
        assertEquals("Select items", history.titleText.getText().toString());
        history.callLogRecycler.getChildAt(0).performClick();
        assertEquals("1 selected", history.titleText.getText().toString());
        history.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.block).performClick();
        waitFor(() -> history.callLogRecycler.getChildCount() == 1);
        // One of Ann's calls is gone from both the provider and the table, and the title is back
        // to the plain history title.
        assertEquals(List.of("5551000", "5552000", "5553000"), providerNumbers());
        assertEquals(3, storedRows());
        assertEquals(history.getString(R.string.title_history), history.titleText.getText().toString());
    }

    @Test
    public void changesInThePhoneLogReachTheOpenList() {
        MainActivity main = start();
        // Written while the list is already shown. Cy at about 00:03 becomes the newest row, and
        // deleting Bob empties Yesterday, whose divider disappears, leaving five rows. The table
        // then holds four calls: Ann's two, Cy's and the missed one.
        Phone.call("5554000", Calls.INCOMING_TYPE, today + 180_000, 10, "Cy");
        app.getContentResolver().delete(Calls.CONTENT_URI, Calls.NUMBER + "=?", new String[]{"5552000"});
        waitFor(() -> rows(main).size() == 5 && rows(main).get(1).equals("Cy"));
        assertEquals(List.of("Today", "Cy", "Ann(2)", rows(main).get(3), "5553000"), rows(main));
        assertEquals(4, storedRows());
    }

    @Test
    public void detailOfASavedContactShowsItsOptionsAndStarsIt() {
        // Saving Bob's number as a contact makes the detail screen show the contact's name, while
        // the list row is still found by the call log's "Bob".
        long id = Phone.contact("Bob Stone").number("5552000").add();
        CallLogDetailActivity detail = openDetail(start(), "Bob");
        assertEquals("Bob Stone", text(detail, ViewIds.tvName));
        // For a saved contact the contact options are shown and the other options anchor is
        // hidden.
        assertEquals(View.VISIBLE, detail.contactOptions.getVisibility());
        assertEquals(View.GONE, detail.optionsAnchor.getVisibility());
        detail.findViewById(ViewIds.linEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        // Edit and View each start an activity for a result, with request codes 1003 and 1004. The
        // edit intent's selectedContact string includes the number.
        assertEquals(1003, edit.requestCode);
        assertTrue(edit.intent.getStringExtra("selectedContact").contains("5552000"));
        detail.findViewById(ViewIds.linViewContact).performClick();
        assertEquals(1004, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        assertEquals("Name : Bob Stone\n\nPhone : 5552000", qrCode(detail));
        // Favoriting flips the label and sets STARRED to 1 on the contact in the provider.
        detail.findViewById(ViewIds.linFavorite).performClick();
        assertEquals(detail.getString(R.string.title_unfavorites), text(detail, ViewIds.tvFavorite));
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(Contacts.CONTENT_URI, id),
                new String[]{Contacts.STARRED}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void withoutTheDialerRoleDetailNeitherBlocksNorClears() {
        // The role can be requested but is not held. Confirming a block therefore blocks nothing,
        // and the app instead asks for the role with request code 320.
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        CallLogDetailActivity detail = openDetail(start(), "Bob");
        detail.findViewById(ViewIds.linBlock).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.block).performClick();
        assertFalse(BlockedNumberContract.isBlocked(app, "5552000"));
        assertEquals(320, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        detail.findViewById(ViewIds.ivMore).performClick();
        detail.popupWindow.getContentView().findViewById(ViewIds.txtClearHistory).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.block).performClick();
        // Clearing likewise asks for the role instead of deleting, so the wait ends once that
        // request is queued. All four calls stay, and the screen stays open.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        assertEquals(4, providerNumbers().size());
        assertFalse(detail.isFinishing());
    }

    /** More -> "QR code": the text that the QR code of the screen it opens reads. */
    private static String qrCode(CallLogDetailActivity detail) {
        // Opens More, then the QR code item, and builds the screen it starts so that its generated
        // bitmap can be decoded.
        detail.findViewById(ViewIds.ivMore).performClick();
        detail.popupWindow.getContentView().findViewById(ViewIds.txtQrCode).performClick();
        Bitmap qr = Robolectric.buildActivity(CreateQrCodeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get().qrBitmap;
        // ZXing reads the image as packed ARGB ints, row after row.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            // Any decode failure fails the test and keeps the cause.
            throw new AssertionError(e);
        }
    }

    /**
     * A row's detail button is reached only after the row body has been tapped. The intent it
     * starts is then used to build the detail activity.
     */
    private static CallLogDetailActivity openDetail(MainActivity main, String name) {
        View row = row(main, name);
        row.findViewById(ViewIds.linRoot).performClick();
        row.findViewById(ViewIds.ivCallDetail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Queued intents are dropped, so later reads of started activities see only what the
        // detail screen starts.
        shadowOf(main).clearNextStartedActivities();
        return Robolectric.buildActivity(CallLogDetailActivity.class, intent).setup().visible().get();
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Six rows is the full setUp data: three day dividers and three call rows.
        waitFor(() -> rows(main).size() == 6);
        return main;
    }

    /**
     * Finds an attached row by its name text; divider rows have no name view and are passed over.
     */
    private static View row(MainActivity main, String name) {
        RecyclerView list = MainActivity.historyFragment.viewHelper.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(ViewIds.name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test at once when no attached row carries that name.
        throw new AssertionError("no row " + name);
    }

    private List<String> providerNumbers() {
        List<String> out = new ArrayList<>();
        // Newest first, so the expected lists follow call time.
        try (Cursor c = app.getContentResolver().query(Calls.CONTENT_URI, new String[]{Calls.NUMBER}, null, null, Calls.DATE + " DESC")) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    private int storedRows() {
        // Counts the app's own stored calls, which the tests expect to follow each delete made
        // through the app.
        try (Cursor c = DatabaseHolder.getDatabase(app).database.query("SELECT count(*) FROM CallLogDbModel", null)) {
            // count(*) always yields exactly one row.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static List<String> rows(MainActivity main) {
        List<String> out = new ArrayList<>();
        // Empty until the history fragment and its view helper exist, so waitFor can poll before
        // the screen is ready.
        if (MainActivity.historyFragment == null || MainActivity.historyFragment.viewHelper == null) {
            return out;
        }
        RecyclerView list = MainActivity.historyFragment.viewHelper.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(ViewIds.name);
            // Divider rows have no name view, so their tvDivider text is used instead.
            out.add(String.valueOf((name != null ? name : (TextView) row.findViewById(ViewIds.tvDivider)).getText()));
        }
        return out;
    }
}
