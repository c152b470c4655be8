/*
 * Runs the main screen and its keypad tab under Robolectric. Each test starts MainActivity,
 * whether directly, through the splash screen or from a dial intent, and checks tabs, menus,
 * cards, typed numbers, DTMF tones, contact suggestions and placed calls. setUp resets the static
 * database holder and the shared contact loader, then saves three contacts, so the suggestion
 * counts are the same in every test. Placed calls are read back from Robolectric's TelecomManager
 * shadow. After clicks the helpers idle the main looper for bounded steps, and keypad() waits
 * until the keypad fragment has loaded all three contacts.
 */
package com.zentarel.phonecontacts.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.await;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ContentUris;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.DialerLoaderContact;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import app.call.fragment.DialerFragment;
import app.call.res.ViewIds;
import app.contacts.data.DatabaseHolder;
import prefs.PrefsManager;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MainJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DatabaseHolder.instance = null;
        // The loader is a shared instance. Its cached contacts are cleared and its load ended, so
        // nothing from the previous test is suggested.
        DialerLoaderContact loader = DialerLoaderContact.getInstance(app, null);
        loader.clearContactsData();
        DialerLoaderContact.endContactLoad(loader);
        Phone.register();
        Phone.grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        // The suggestion tests rely on these numbers: "7" occurs in Cy's and Bob's, "555" occurs
        // in all three, and Ann's is stored with a space.
        Phone.contact("Ann Lee").number("555 1234").add();
        Phone.contact("Bob Ray").number("5559876").add();
        Phone.contact("Cy Dunn").number("7755512").add();
    }

    /** Added once the keypad shows: rows on the history tab are that tab's business. */
    private static void calls() {
        // Dates of 1000 and 2000 ms after the epoch make the incoming 5550002 call the newest
        // number in the log.
        Phone.call("5550001", Calls.OUTGOING_TYPE, 1_000, 10, null);
        Phone.call("5550002", Calls.INCOMING_TYPE, 2_000, 10, null);
    }

    @Test
    public void mainShellShowsThreeTabsAndItsCards() {
        // Three seconds of idle let the splash screen finish and route; with permissions granted,
        // it routes to MainActivity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent routed = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        MainActivity main = start(routed);
        assertEquals(3, main.viewPager.getAdapter().getItemCount());
        // The app opens on page 1, the recent tab, with the filter card shown.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.recentDot.getVisibility());
        assertEquals(View.VISIBLE, main.filterCard.getVisibility());
        assertEquals(View.GONE, main.findViewById(ViewIds.footer).getVisibility());
        // Reaching the main screen sets the app_init flag.
        assertTrue(PrefsManager.getInstance().getBoolean("app_init", false));

        // Each tab is paired with an item that only its More menu offers. The loop ends on the
        // keypad tab, which is page 0.
        int[][] tabMenus = {{ViewIds.linContact, ViewIds.btnAccountList}, {ViewIds.linRecent, ViewIds.txtClearHistory},
                {ViewIds.linKeypad, ViewIds.txtSpeedDial}};
        for (int[] tabMenu : tabMenus) {
            click(main, tabMenu[0]);
            click(main, ViewIds.ivMore);
            assertTrue(main.popupWindow.isShowing());
            assertNotNull(main.popupWindow.getContentView().findViewById(tabMenu[1]));
        }
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.keypadDot.getVisibility());
        assertEquals(View.INVISIBLE, main.recentDot.getVisibility());
        // On the keypad tab the dot moves to keypad and the filter card is gone.
        assertEquals(View.GONE, main.filterCard.getVisibility());
        // Picking a menu item closes the popup before the next screen starts.
        main.popupWindow.getContentView().findViewById(ViewIds.txtSpeedDial).performClick();
        assertFalse(main.popupWindow.isShowing());
        assertEquals(SpeedDialActivity.class.getName(), next(main).getComponent().getClassName());
        click(main, ViewIds.ivSearch);
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());

        // The role is available but not held, so the default button asks for it with request code
        // 320. Once the role is held and the result returns OK, the default card hides.
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        click(main, ViewIds.ivDefault);
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(320, ask.requestCode);
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, main.defaultCard.getVisibility());
    }

    @Test
    public void withoutPermissionsMainOnlyOpensThePermissionScreen() {
        // Without READ_CONTACTS, create() alone hands off to the permission screen and finishes,
        // and the pager is never built.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).create().get();
        assertEquals(PermissionDefaultDialer.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(main.viewPager);
    }

    @Test
    public void telIntentOpensKeypadWithNumber() {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5551234"));
        // The manifest must route ACTION_DIAL tel: intents to MainActivity.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(dial, 0).activityInfo.name);
        MainActivity main = start(dial.setClassName(app, MainActivity.class.getName()));
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals("5551234", text(MainActivity.keypadFragment.numberBox));
        // The add-contact card shows while there is a number in the box.
        assertEquals(View.VISIBLE, main.addContactCard.getVisibility());
        // The caret stands after the number, so the keypad edits its end.
        press(MainActivity.keypadFragment, ViewIds.btnBackRemove, ViewIds.btnNine);
        assertEquals("5551239", text(MainActivity.keypadFragment.numberBox));
        // A second dial intent's number is shown exactly as given, with the plus, spaces and
        // dashes kept.
        start(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+1 415-555-0187", null)).setClassName(app, MainActivity.class.getName()));
        assertEquals("+1 415-555-0187", text(MainActivity.keypadFragment.numberBox));
    }

    @Test
    public void keypadTypesDigitsAndPlacesCall() {
        DialerFragment pad = keypad();
        // Five presses play four tones: 5, 5, star (DTMF_S) and hash (DTMF_P). Backspace plays
        // none and removes the "#".
        press(pad, ViewIds.btnFive, ViewIds.btnFive, ViewIds.btnStar, ViewIds.btnHash, ViewIds.btnBackRemove);
        assertEquals("55*", text(pad.numberBox));
        assertEquals(List.of(ToneGenerator.TONE_DTMF_5, ToneGenerator.TONE_DTMF_5, ToneGenerator.TONE_DTMF_S,
                ToneGenerator.TONE_DTMF_P), ShadowToneGenerator.getPlayedTones().stream().map(t -> t.type()).toList());
        // A long press on zero types "+", and a long press on backspace clears the whole box.
        pad.buttonZero.performLongClick();
        assertEquals("55*+", text(pad.numberBox));
        pad.buttonBackRemove.performLongClick();
        assertEquals("", text(pad.numberBox));
        press(pad, ViewIds.btnOne, ViewIds.btnTwo, ViewIds.btnZero, ViewIds.btnCall);
        assertEquals(Uri.parse("tel:120"), telecom().getLastOutgoingCall().address);

        pad.buttonBackRemove.performLongClick();
        // With an empty box, the call button places no call. It fills the box with the newest
        // logged number, 5550002, and the count stays at the single call to 120.
        calls();
        press(pad, ViewIds.btnCall);
        assertEquals("5550002", text(pad.numberBox));
        assertEquals(1, telecom().getAllOutgoingCalls().size());
    }

    @Test
    public void typingShowsMatchingContacts() {
        DialerFragment pad = keypad();
        press(pad, ViewIds.btnSeven);
        // "7" matches Cy (7755512) and Bob (5559876); Cy is named and the other match is counted
        // as "+1 more".
        await(() -> text(pad.nameText).equals("Cy Dunn"));
        assertEquals("+1 more", text(pad.viewMoreText));
        press(pad, ViewIds.btnBackRemove, ViewIds.btnFive, ViewIds.btnFive, ViewIds.btnFive);
        await(() -> text(pad.nameText).equals("Ann Lee"));
        // "555" matches all three contacts: Ann is named, two more are counted, and the list holds
        // three items.
        assertEquals("+2 more", text(pad.viewMoreText));
        RecyclerView list = pad.contactsList;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());

        // Tapping the shown name puts Ann's number in the box as stored, space included, and the
        // list narrows to her one entry.
        pad.nameText.performClick();
        assertEquals("555 1234", text(pad.numberBox));
        await(() -> list.getChildCount() == 1);
        press(pad, ViewIds.btnBackRemove);
        assertEquals("555 123", text(pad.numberBox));
        pad.buttonBackRemove.performLongClick();
        press(pad, ViewIds.btnFive, ViewIds.btnFive, ViewIds.btnFive);
        // After clearing and retyping "555", all three entries return, and the second one is
        // Bob's.
        await(() -> list.getChildCount() == 3 && text(pad.numberBox).equals("555"));
        list.getChildAt(1).performClick();
        assertEquals("5559876", text(pad.numberBox));
    }

    @Test
    public void addContactCardSavesTypedNumberAndShowsName() {
        DialerFragment pad = keypad();
        MainActivity main = MainActivity.instance;
        assertEquals(View.GONE, main.addContactCard.getVisibility());
        press(pad, ViewIds.btnOne, ViewIds.btnTwo);
        assertEquals(View.VISIBLE, main.addContactCard.getVisibility());
        main.addContactCard.performClick();
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        // The card starts the contacts Insert screen with the typed number and request code 197.
        // When the saved contact's URI comes back, the keypad shows that contact's name.
        assertEquals(197, add.requestCode);
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.intent.getAction());
        assertEquals("12", add.intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        long saved = Phone.contact("Dee Fox").number("12").add();
        shadowOf(main).receiveResult(add.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, saved)));
        assertEquals("Dee Fox", text(pad.nameText));
    }

    @Test
    public void longPressOnSpeedDialDigitCallsStoredNumber() {
        // Speed-dial entries are written straight into the app database: digit 4 goes to Bob's
        // number, digit 6 to a blank number.
        DatabaseHolder.getDatabase(app).database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO SpeedDialModel (dialNo, name, number) VALUES ('4', 'Bob Ray', '5559876'), ('6', 'Nobody', ' ')");
        DialerFragment pad = keypad();
        calls();
        pad.buttonFour.performLongClick();
        await(() -> telecom().getAllOutgoingCalls().size() == 1);
        assertEquals(Uri.parse("tel:5559876"), telecom().getLastOutgoingCall().address);
        // Digit 6's blank number places no call; the box takes the newest logged number instead,
        // just as the call button does on an empty box.
        pad.buttonSix.performLongClick();
        await(() -> text(pad.numberBox).equals("5550002"));
        // Digit 8 has no entry, and half a second later the call count is still one.
        pad.buttonEight.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, telecom().getAllOutgoingCalls().size());
    }

    @Test
    public void keypadSoundAndCallFollowSettingsAndSim() {
        DialerFragment pad = keypad();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // A silent ringer mutes the key tone, and so does isDialPadSoundEnable set to false with
        // the ringer normal. No tone is recorded until both allow it.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        press(pad, ViewIds.btnOne);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        PrefsManager.getInstance().putBoolean("isDialPadSoundEnable", false);
        press(pad, ViewIds.btnTwo);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        PrefsManager.getInstance().putBoolean("isDialPadSoundEnable", true);
        press(pad, ViewIds.btnThree);
        assertEquals(ToneGenerator.TONE_DTMF_3, ShadowToneGenerator.getPlayedTones().get(0).type());

        // With no SIM, pressing call while the box holds "123" places nothing and shows a toast.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        press(pad, ViewIds.btnCall);
        assertTrue(telecom().getAllOutgoingCalls().isEmpty());
        assertEquals("No SIM card", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds, resumes and shows MainActivity with the given intent, then idles briefly so that
     * posted work runs.
     */
    private MainActivity start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        idle();
        return main;
    }

    /**
     * Switches to the keypad tab and waits until the fragment is resumed and holds the three setUp
     * contacts, which the suggestion tests depend on.
     */
    private DialerFragment keypad() {
        MainActivity main = start(new Intent(app, MainActivity.class));
        click(main, ViewIds.linKeypad);
        await(() -> MainActivity.keypadFragment.isResumed() && MainActivity.keypadFragment.contacts.size() == 3);
        return MainActivity.keypadFragment;
    }

    private ShadowTelecomManager telecom() {
        return shadowOf(app.getSystemService(TelecomManager.class));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks go through the fragment's own view, and the looper idles once after the whole
     * sequence.
     */
    private static void press(DialerFragment pad, int... ids) {
        for (int id : ids) {
            pad.requireView().findViewById(id).performClick();
        }
        idle();
    }

    /** Bounded: the screens run endless animations, so the looper never runs dry. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads the next started intent from this activity's shadow.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(TextView view) {
        return String.valueOf(view.getText());
    }
}
