/*
 * Robolectric tests of speed dial, the blocked-number list and call screening, driving the real
 * activities by clicks and checking both the screens and the stored data. setUp clears the shared
 * database holder and both contact loaders, registers the phone, grants permissions and makes the
 * app hold the dialer role, which blocking needs; tearDown clears the static screened-call flag.
 * The click, rowWith, nested and has helpers find list rows by their visible text. blocked reads
 * the system blocked-number table, and slot reads one speed-dial row from the database.
 */
package com.zentarel.phonecontacts.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.await;
import static testsupport.Ui.layout;
import static testsupport.Ui.text;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.provider.CallLog.Calls;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telecom.CallScreeningService.CallResponse;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;
import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.component.contact_component.SearchContactLoadBuilder;
import com.zentarel.phonecontacts.addressbook.service.block.BlockCallService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowCallScreeningService;
import org.robolectric.shadows.ShadowDialog;

import app.call.res.ViewIds;
import app.common.CallFlags;
import app.contacts.data.DatabaseHolder;
import app.contacts.data.SpeedDialModel;
import app.observer.CallLogObserver;
import prefs.PrefsManager;
import testsupport.Phone;

/**
 * The tall 1200dp screen lets each RecyclerView attach more rows, because rowWith finds only rows
 * that are currently attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BlockJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The holder and loaders are static, so dropping the held database and ending and clearing
        // both contact loaders keeps one test's data out of the next.
        DatabaseHolder.instance = null;
        ContactLoaderBuilder.endContactLoad(ContactLoaderBuilder.getInstance(app, null));
        ContactLoaderBuilder.getInstance(app, null).clearContacts();
        SearchContactLoadBuilder.finishLoad(SearchContactLoadBuilder.getInstance(app, null));
        SearchContactLoadBuilder.getInstance(app, null).clearContacts();
        Phone.register();
        Phone.grantPermissions();
        // Tests that block numbers need the dialer role held; the role test removes it again.
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
    }

    @After
    public void tearDown() {
        // The flag is static, so it is reset here rather than carried into the next test.
        CallFlags.callScreened = false;
    }

    @Test
    public void speedDialSlotIsStoredListedOpenedAndDeleted() throws Exception {
        Phone.contact("Ann Lee").number("5551234").add();
        SpeedDialActivity speed = Robolectric.buildActivity(SpeedDialActivity.class).setup().visible().get();
        // The slot spinner opens a popup list of slot numbers. That list is laid out at 720 by
        // 2400 first so rowWith can see its rows, and picking 3 shows in the spinner.
        click(speed.spinLayout);
        RecyclerView slots = speed.popupWindow.getContentView().findViewById(ViewIds.rVNumbers);
        layout(slots, 720, 2400);
        click(rowWith(slots, "3"));
        assertEquals("3", speed.spinNumberView.getText().toString());

        // Typing a name searches the contacts, and await waits until the match is listed. Picking
        // it puts the contact in slot 3, shown with the slot count and the contact's number.
        speed.numberEditText.setText("ann");
        await(() -> rowWith(speed.contactsRecycler, "Ann Lee") != null);
        click(rowWith(speed.contactsRecycler, "Ann Lee"));
        await(() -> rowWith(speed.dialNumbersView, "Ann Lee") != null);
        View row = rowWith(speed.dialNumbersView, "Ann Lee");
        assertEquals("3", text(row, ViewIds.tvCount));
        assertEquals("5551234", text(row, ViewIds.txtNumber));

        // Tapping the row opens ContactDetailActivity, with the contact sent as JSON under the
        // model extra.
        click(row);
        await(() -> shadowOf(speed).peekNextStartedActivity() != null);
        Intent detail = shadowOf(speed).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Ann Lee", new Gson().fromJson(detail.getStringExtra("model"), ContactModel.class).getName());

        // Deleting removes both the row and the database entry for slot 3.
        click(row.findViewById(ViewIds.ivDelete));
        await(() -> rowWith(speed.dialNumbersView, "Ann Lee") == null);
        assertNull(slot("3"));
    }

    @Test
    public void speedDialPickedContactReplacesTheSlotsContact() throws Exception {
        Phone.contact("Ann Lee").number("5551234").add();
        Phone.contact("Bob Stone").number("5559876").add();
        SpeedDialActivity speed = Robolectric.buildActivity(SpeedDialActivity.class).setup().visible().get();
        // Neither pick changes the slot spinner, so both picks go to slot 1. One listed item, with
        // the second contact's number stored in slot 1, shows that the second pick replaced the
        // first.
        pick(speed, "Ann Lee");
        await(() -> rowWith(speed.dialNumbersView, "Ann Lee") != null);
        pick(speed, "Bob Stone");
        await(() -> rowWith(speed.dialNumbersView, "Bob Stone") != null);
        assertEquals(1, speed.dialNumbersView.getAdapter().getItemCount());
        assertEquals("5559876", slot("1").getNumber());
    }

    /**
     * Picks a contact through SelectContactActivity, started with flagType speedDial. The tap
     * finishes the picker, and its result code and data are fed back to the speed-dial screen as
     * the activity result.
     */
    private static void pick(SpeedDialActivity speed, String name) {
        click(speed.findViewById(ViewIds.ivContact));
        Intent pick = shadowOf(speed).getNextStartedActivity();
        assertEquals("speedDial", pick.getStringExtra("flagType"));
        SelectContactActivity select = Robolectric.buildActivity(SelectContactActivity.class, pick).setup().visible().get();
        await(() -> rowWith(select.contactsRecycler, name) != null);
        click(rowWith(select.contactsRecycler, name));
        assertTrue(select.isFinishing());
        shadowOf(speed).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void typedNumberIsBlockedAndListed() {
        ActivityBlockCallList list = openBlockList();
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        // Typing is followed by an edit: deleting index 7 to 8 of "55500012" leaves "5550001", and
        // the add button is expected to stay enabled for the edited text.
        list.numberEdit.setText("55500012");
        list.numberEdit.getText().delete(7, 8);
        assertTrue(list.addNumberButton.isEnabled());
        click(list.addNumberButton);
        // Adding hides the empty text, lists the number and writes it to the system blocked-number
        // table.
        assertEquals(View.GONE, list.emptyText.getVisibility());
        assertNotNull(rowWith(list.blockedList, "5550001"));
        assertEquals(List.of("5550001"), blocked());
    }

    @Test
    public void contactsNumbersAreBlockedFromTheContactList() {
        // The first contact has a second, work number. Selecting that contact and confirming the
        // dialog blocks both numbers, while the other contact stays unblocked.
        Phone.contact("Ann Lee").number("5551234").number("5554321", Phone.TYPE_WORK).add();
        Phone.contact("Bob Stone").number("5559876").add();
        ActivityBlockCallList list = openBlockList();
        click(list.addButton);
        Intent pick = shadowOf(list).getNextStartedActivity();
        // The contact list is opened with flagType callBlock; after a contact is selected, its
        // block button is visible.
        assertEquals("callBlock", pick.getStringExtra("flagType"));
        ActivityContactList contacts = Robolectric.buildActivity(ActivityContactList.class, pick).setup().visible().get();
        await(() -> rowWith(contacts.contactsRecycler, "Ann Lee") != null);
        click(rowWith(contacts.contactsRecycler, "Ann Lee"));
        assertEquals(View.VISIBLE, contacts.addBlockButton.getVisibility());
        click(contacts.addBlockButton);
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.block));
        await(contacts::isFinishing);
        // The result is delivered by hand as RESULT_OK, then pending work is idled so the list
        // shows the new numbers.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("5551234", "5554321"), blocked());
        assertNotNull(rowWith(list.blockedList, "5554321"));
    }

    @Test
    public void recentNumberIsBlockedFromTheRecentList() throws Exception {
        // Two call-log entries are added, one incoming a minute ago and one missed now. The app's
        // copy of the call log is synced on a worker thread, and the test waits for it before
        // opening the recent list.
        Phone.call("5552000", Calls.INCOMING_TYPE, System.currentTimeMillis() - 60_000, 30, null);
        Phone.call("5553000", Calls.MISSED_TYPE, System.currentTimeMillis(), 0, null);
        Executors.newSingleThreadExecutor().submit(() -> CallLogObserver.sync(app)).get();
        ActivityBlockCallList list = openBlockList();
        click(list.findViewById(ViewIds.ivRecent));
        Intent recent = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityRecentList.class.getName(), recent.getComponent().getClassName());
        ActivityRecentList recents = Robolectric.buildActivity(ActivityRecentList.class, recent).setup().visible().get();
        await(() -> rowWith(recents.recentRecycler, "5552000") != null);
        click(rowWith(recents.recentRecycler, "5552000"));
        click(recents.addBlockButton);
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.block));
        await(recents::isFinishing);
        // Even a cancelled result with no data leaves the newly blocked number listed.
        shadowOf(list).receiveResult(recent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("5552000"), blocked());
        assertNotNull(rowWith(list.blockedList, "5552000"));
    }

    @Test
    public void unblockOneThenAll() {
        Phone.block("5550001");
        Phone.block("5550002");
        Phone.block("5550003");
        ActivityBlockCallList list = openBlockList();
        // A row's delete icon unblocks that one number straight away, with no dialog.
        click(rowWith(list.blockedList, "5550002").findViewById(ViewIds.imgDelete));
        assertEquals(List.of("5550001", "5550003"), blocked());
        assertNull(rowWith(list.blockedList, "5550002"));

        // A long press shows the delete button. Confirming its dialog leaves no number blocked,
        // 5550003 included, and the list is hidden behind the empty text.
        rowWith(list.blockedList, "5550001").performLongClick();
        assertEquals(View.VISIBLE, list.deleteButton.getVisibility());
        click(list.deleteButton);
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.block));
        await(() -> list.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(List.of(), blocked());
        assertEquals(View.GONE, list.blockedList.getVisibility());
    }

    @Test
    public void unblockAllFromTheMenu() {
        Phone.block("5550001");
        Phone.block("5550002");
        ActivityBlockCallList list = openBlockList();
        // The overflow menu's item unblocks every number once its dialog is confirmed.
        click(list.moreButton);
        click(list.popupWindow.getContentView().findViewById(ViewIds.tvSetting));
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.block));
        await(() -> list.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(List.of(), blocked());
    }

    @Test
    public void withoutTheDialerRoleBlockingAsksForTheRoleAndBlocksNothing() {
        // With the role available but no longer held, adding a number starts the role request for
        // a result instead of blocking anything.
        shadowOf(app.getSystemService(RoleManager.class)).removeHeldRole(RoleManager.ROLE_DIALER);
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        ActivityBlockCallList list = openBlockList();
        list.numberEdit.setText("5550001");
        click(list.addNumberButton);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, shadowOf(list).getNextStartedActivityForResult().intent.getAction());
        assertEquals(List.of(), blocked());
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
    }

    @Test
    public void blockUnknownCallersSwitchIsStoredAndShownAgain() {
        ActivityBlockCallList list = openBlockList();
        // The switch starts off. Tapping its row stores block_unknown_caller, and a newly opened
        // list shows the switch checked.
        assertFalse(list.blockUnknownSwitch.isChecked());
        click(list.blockUnknownLayout);
        assertTrue(PrefsManager.getInstance().getBoolean("block_unknown_caller"));
        assertTrue(openBlockList().blockUnknownSwitch.isChecked());
    }

    @Test
    public void screeningRejectsABlockedCallerAndAllowsAnother() {
        Phone.block("5550001");
        // The screening service is built from the CallScreeningService interface intent, then
        // created and bound before it screens calls.
        BlockCallService service = Robolectric.buildService(BlockCallService.class,
                new Intent(CallScreeningService.SERVICE_INTERFACE)).create().bind().get();
        // A blocked caller is disallowed, rejected, and kept out of the call log and
        // notifications; any other caller gets none of these. After both screenings the saved
        // ringer mode is normal.
        CallResponse blocked = screen(service, "5550001");
        assertTrue(blocked.getDisallowCall() && blocked.getRejectCall() && blocked.getSkipCallLog() && blocked.getSkipNotification());
        CallResponse allowed = screen(service, "5550002");
        assertFalse(allowed.getDisallowCall() || allowed.getRejectCall() || allowed.getSkipCallLog() || allowed.getSkipNotification());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, BlockCallService.savedRingerMode);
    }

    /**
     * Screens one incoming call from the given number and returns the service's response, after
     * checking that it answered for these same call details.
     */
    private static CallResponse screen(BlockCallService service, String number) {
        Call.Details details = CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", number, null))
                .setCallDirection(Call.Details.DIRECTION_INCOMING).build();
        service.onScreenCall(details);
        ShadowCallScreeningService.RespondToCallInput input = ((ShadowCallScreeningService) Shadow.extract(service)).getLastRespondToCallInput().get();
        assertEquals(details, input.getCallDetails());
        return input.getCallResponse();
    }

    /**
     * Reaches the block list the way a user does, by tapping the call-block row in
     * SettingsActivity and building the activity from the intent that tap started.
     */
    private ActivityBlockCallList openBlockList() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(ViewIds.call_block_layout));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityBlockCallList.class, intent).setup().visible().get();
    }

    /**
     * Reads the original numbers from the system blocked-number table, sorted by that column so
     * tests can compare exact, ordered lists.
     */
    private List<String> blocked() {
        List<String> numbers = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(BlockedNumbers.CONTENT_URI, new String[]{BlockedNumbers.COLUMN_ORIGINAL_NUMBER}, null, null, BlockedNumbers.COLUMN_ORIGINAL_NUMBER)) {
            while (c.moveToNext()) {
                numbers.add(c.getString(0));
            }
        }
        return numbers;
    }

    /**
     * Looks up one speed-dial slot on a worker thread and waits for the result; null means the
     * slot is empty.
     */
    private SpeedDialModel slot(String dialNo) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> DatabaseHolder.getDatabase(app).database.speedDialDao().findByDialNo(dialNo)).get();
    }

    /**
     * Every click first asserts that the view exists, then idles the main looper so posted work
     * has run before the next check.
     */
    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list, or of a list nested in that row, that shows this text. */
    private static View rowWith(View list, String text) {
        // Only attached child views are searched, so rows that are scrolled out or not yet laid
        // out are not found. When the matching row holds a nested list with a matching row, that
        // inner row is returned, so a click reaches the inner item.
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (has(row, text)) {
                View inner = nested(row, text);
                return inner != null ? inner : row;
            }
        }
        return null;
    }

    /**
     * Depth-first search of a row for a nested RecyclerView with a row showing the text. It
     * returns null when none does, which leaves rowWith to use the outer row.
     */
    private static View nested(View row, String text) {
        if (row instanceof RecyclerView) {
            return rowWith(row, text);
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View found = nested(((ViewGroup) row).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True when some visible TextView in the tree shows exactly this text. A hidden TextView never
     * matches, but the visibility of the groups around it is not checked.
     */
    private static boolean has(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
