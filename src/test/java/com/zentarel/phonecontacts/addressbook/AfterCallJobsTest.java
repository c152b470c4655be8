/*
 * Robolectric tests of the after-call flow. Phone-state broadcasts ending in IDLE make the app
 * start MainCallActivity with the caller's number and a call type. The tests then open that screen
 * or AskPopupActivity, press its views, and check the intents each press starts and what gets
 * stored. Every test begins with one contact at 5551234 and the contact, phone-state and calling
 * permissions granted, so that number resolves to a name while other numbers stay unknown. Each
 * activity is built through start, which records its controller so that tearDown closes it.
 */
package com.zentarel.phonecontacts.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.text;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zentarel.phonecontacts.addressbook.activity.AskPopupActivity;
import com.zentarel.phonecontacts.addressbook.callendservice.MainCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.contact.CallRecordDao;
import app.store.BlockManager;
import prefs.PrefsManager;
import testsupport.Phone;
import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
public class AfterCallJobsTest {
    private Application app;
    /**
     * Controllers of every activity built by start, kept so that tearDown can close them; a single
     * test may open several screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Ui.bindPrefs();
        Phone.register();
        // Granted before any broadcast, so no test depends on a permission prompt.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.READ_PHONE_STATE",
                "android.permission.CALL_PHONE");
        // The one known contact: 5551234 shows as a name, and any other number is shown as the
        // bare number.
        Phone.contact("Ann Lee").number("5551234").add();
    }

    @After
    public void tearDown() {
        opened.forEach(ActivityController::close);
    }

    /**
     * Builds the activity from the given intent, takes it through setup and makes it visible, so
     * click handlers and isShown checks behave as they do on screen; the controller is recorded
     * for tearDown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().visible().get();
    }

    /**
     * Sends one ACTION_PHONE_STATE_CHANGED broadcast and idles the main looper, so the receiver
     * has handled it before the next state is sent. The number may be null, as it is for the
     * closing IDLE.
     */
    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays a call as the given states followed by IDLE, then returns the next intent the app
     * started, or null if none was started. The states pick the call type the tests expect:
     * RINGING then OFFHOOK gives Incoming, RINGING alone gives Missed Call, and OFFHOOK alone
     * gives Outgoing.
     */
    private Intent callEnds(String number, String... states) {
        for (String s : states) {
            phoneState(s, number);
        }
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Shortcut for an answered call from the known contact, opened as the after-call screen.
     */
    private MainCallActivity afterCallScreen() {
        Intent i = callEnds("5551234", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK);
        return start(MainCallActivity.class, i);
    }

    /**
     * Selects a tab of the after-call screen, then advances the main looper by one second, so
     * delayed work posted by the selection has run before views are checked.
     */
    private void tab(Activity a, int position) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void callEndOpensAfterCallScreenWhoseTabsSwitch() {
        // RINGING then OFFHOOK is an answered incoming call, so the started intent carries
        // CallType Incoming and the contact's number.
        Intent i = callEnds("5551234", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(MainCallActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5551234", i.getStringExtra("mobile_number"));
        assertEquals("Incoming", i.getStringExtra("CallType"));
        MainCallActivity a = start(MainCallActivity.class, i);
        assertEquals("Ann Lee", text(a, R.id.txt_user_pro_name));
        assertTrue(text(a, R.id.txt_calli_info).startsWith(a.getString(R.string.after_call_incoming)));
        // Tab 2 moves the pager to its reminder page and tab 1 to its reply page, and each page's
        // views become visible.
        tab(a, 2);
        assertEquals(2, a.binding.viewPager.getCurrentItem());
        assertTrue(a.findViewById(R.id.createReminder).isShown());
        tab(a, 1);
        assertTrue(a.findViewById(R.id.notTalkLayout).isShown());
    }

    @Test
    public void callTypesAndTheAfterCallSwitch() {
        // A ring with no answer counts as Missed Call, and an OFFHOOK with no ring counts as
        // Outgoing.
        assertEquals("Missed Call", callEnds("5550001", TelephonyManager.EXTRA_STATE_RINGING).getStringExtra("CallType"));
        assertEquals("Outgoing", callEnds("5550002", TelephonyManager.EXTRA_STATE_OFFHOOK).getStringExtra("CallType"));
        // The after_caller_id preference gates the screen: with it off a call end starts nothing,
        // and turning it back on brings the intent back.
        PrefsManager.getInstance().putBoolean("after_caller_id", false);
        assertNull(callEnds("5550003", TelephonyManager.EXTRA_STATE_RINGING));
        PrefsManager.getInstance().putBoolean("after_caller_id", true);
        assertEquals("5550004", callEnds("5550004", TelephonyManager.EXTRA_STATE_RINGING).getStringExtra("mobile_number"));
    }

    @Test
    public void unknownCallerOptionsAndHeaderButtons() {
        // 5559999 is not a contact, so the header shows the number itself and the missed-call text
        // with nothing added to it.
        MainCallActivity a = start(MainCallActivity.class, callEnds("5559999", TelephonyManager.EXTRA_STATE_RINGING));
        assertEquals("5559999", text(a, R.id.txt_user_pro_name));
        assertEquals(a.getString(R.string.after_call_missed), text(a, R.id.txt_calli_info));
        // Pending work is run before checking that the add-contact option for an unknown caller is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.editContact).isShown());
        // Each header button starts its own intent: add-contact with the number as the phone
        // extra, an smsto message, and ACTION_DIAL. The dial button also finishes the screen.
        a.findViewById(R.id.editContact).performClick();
        assertEquals("5559999", shadowOf(a).getNextStartedActivity().getStringExtra(ContactsContract.Intents.Insert.PHONE));
        a.findViewById(R.id.messages).performClick();
        assertEquals("smsto:5559999", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.img_calli_call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5559999", dial.getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void presetAndCustomRepliesSmsTheCaller() {
        MainCallActivity a = afterCallScreen();
        tab(a, 1);
        // Choosing the preset not-talking reply and sending it starts ACTION_SENDTO to the caller,
        // with that text as sms_body.
        a.findViewById(R.id.notTalkLayout).performClick();
        a.findViewById(R.id.sendNotTalkText).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5551234", sms.getDataString());
        assertEquals(a.getString(R.string.after_reply_not_talking), sms.getStringExtra("sms_body"));
        // With the custom field empty, send starts nothing. Typed text is sent trimmed, so "
        // Running late " goes out as "Running late".
        a.findViewById(R.id.sendMesssage).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.messageText)).setText(" Running late ");
        a.findViewById(R.id.sendMesssage).performClick();
        assertEquals("Running late", shadowOf(a).getNextStartedActivity().getStringExtra("sms_body"));
    }

    @Test
    public void reminderSavedIsStoredAndListed() {
        MainCallActivity a = afterCallScreen();
        tab(a, 2);
        // A reminder saved from tab 2 is stored with its title and the caller's number. A second
        // call from the same number opens a new screen whose reminder list shows it.
        a.findViewById(R.id.createReminder).performClick();
        ((EditText) a.findViewById(R.id.reminderTitle)).setText("Call Ann back");
        a.findViewById(R.id.saveReminder).performClick();
        assertEquals("Call Ann back", CallRecordDao.getInstance(app).getAll().get(0).name);
        assertEquals("5551234", CallRecordDao.getInstance(app).getAll().get(0).number);
        MainCallActivity again = afterCallScreen();
        tab(again, 2);
        RecyclerView list = again.findViewById(R.id.reminderListView);
        // Idled so the reminder list has bound its rows before its first child is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Call Ann back", ((TextView) list.getChildAt(0).findViewById(R.id.reminderTitle)).getText().toString());
    }

    @Test
    public void popupShowsTheNumberAndItsButtonsSendIntents() {
        // The popup is opened with only the number extra and looks up the name itself.
        AskPopupActivity p = popup();
        assertEquals("5551234", text(p, R.id.number_tv));
        assertEquals("Ann Lee", text(p, R.id.txtName));
        p.findViewById(R.id.smsBtn).performClick();
        assertEquals("smsto:5551234", shadowOf(p).getNextStartedActivity().getDataString());
        // Sending an SMS finishes the popup, so later steps open a fresh popup each time.
        assertTrue(p.isFinishing());
        popup().findViewById(R.id.addcontact_btn).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", add.getAction());
        assertEquals("tel:5551234", add.getDataString());
        p = popup();
        // The message option shows a list of preset replies; after idling, tapping the first row
        // sends response1 to the number.
        p.findViewById(R.id.linMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) p.findViewById(R.id.rcvMessage)).getChildAt(0).performClick();
        Intent reply = shadowOf(p).getNextStartedActivity();
        assertEquals("smsto:5551234", reply.getDataString());
        assertEquals(p.getString(R.string.response1), reply.getStringExtra("sms_body"));
    }

    @Test
    public void popupCallWhatsAppAndBlock() {
        // The messaging app's package is installed first, so its button has something to open.
        Phone.install("com.whatsapp");
        AskPopupActivity p = popup();
        p.findViewById(R.id.whatsappBtn).performClick();
        assertEquals("https://wa.me/5551234", shadowOf(p).getNextStartedActivity().getDataString());
        popup().findViewById(R.id.callBtn).performClick();
        // Calling goes through TelecomManager rather than a started intent, so the placed call's
        // address is read from its shadow.
        assertEquals("tel:5551234", shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall().address.toString());
        RoleManager roles = app.getSystemService(RoleManager.class);
        // With the dialer role available but not held, block keeps the popup open and stores
        // nothing. Once the role is held, the same button blocks the number.
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_DIALER);
        p = popup();
        p.findViewById(R.id.blockBtn).performClick();
        assertFalse(p.isFinishing());
        assertFalse(BlockManager.isBlocked(app, "5551234"));
        shadowOf(roles).addHeldRole(RoleManager.ROLE_DIALER);
        p.findViewById(R.id.blockBtn).performClick();
        assertTrue(BlockManager.isBlocked(app, "5551234"));
    }

    /**
     * Opens a new AskPopupActivity for 5551234; tests call it again whenever the previous popup
     * has finished.
     */
    private AskPopupActivity popup() {
        return start(AskPopupActivity.class, new Intent(app, AskPopupActivity.class).putExtra("number", "5551234"));
    }
}
