/*
 * Robolectric tests that drive the settings screen and the screens it opens by clicking their
 * views, then check stored preferences, started intents, toasts, dialogs and what a freshly built
 * screen shows. Every activity is built through start, which records its controller in opened so
 * that tearDown can close them all. tearDown also resets the default night mode. follow reads the
 * next intent a screen started, checks its target class and builds that screen from the same
 * intent, so a test can walk a chain such as main, then settings, then language. idle advances the
 * main looper so that posted work runs before the assertions.
 */
package com.zentarel.phonecontacts.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.activity.AboutActivity;
import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.zentarel.phonecontacts.addressbook.activity.LanguageActivity;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.PrivacyPolicyActivity;
import com.zentarel.phonecontacts.addressbook.activity.ProfileActivity;
import com.zentarel.phonecontacts.addressbook.activity.QuickResponseActivity;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;
import com.zentarel.phonecontacts.addressbook.activity.VideoCallSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.contacts.data.ResponseKeyStore;
import prefs.PrefsManager;
import testsupport.Phone;
import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private Application app;
    /**
     * Every controller built by start, kept so tearDown can close each one after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Bound before any screen is built; the tests read and write the same values through
        // PrefsManager.getInstance().
        Ui.bindPrefs();
        // Flash is reported present by default so flash_layout is shown; one test turns it off to
        // check that the row hides.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    @After
    public void tearDown() {
        opened.forEach(ActivityController::close);
        // The default night mode belongs to AppCompatDelegate, not to one activity, so a dark-mode
        // switch made in one test would otherwise carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * setup() takes the activity through create, start and resume, and visible() attaches its
     * window so clicks and background drawing behave as on screen.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().visible().get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when the screen started something else; if nothing was
        // started, next is null and the test fails on the following call.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private SettingsActivity settings() {
        return start(SettingsActivity.class, new Intent(app, SettingsActivity.class));
    }

    private void idle() {
        // Moves the simulated main-looper clock by 500 ms and runs whatever falls due; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void eachSwitchRowFlipsItsOwnPrefAndSurvivesRestart() {
        // Each pair is the row that is clicked and the switch inside it that shows the state; pair
        // i belongs to keys[i] and was[i].
        int[][] rows = {{R.id.linDialpadSound, R.id.swDialpadSound}, {R.id.enable_callDialog_layout, R.id.enable_callDialog},
                {R.id.caller_name_layout, R.id.caller_name_switch}, {R.id.linShowAfterCall, R.id.after_call_switch},
                {R.id.flash_layout, R.id.flash_switch}};
        String[] keys = {"isDialPadSoundEnable", "_call_dialog", "caller_name_should_speak", "after_caller_id", "led_flash"};
        // Expected first states; for example, dialpad sound starts on and caller-name speech
        // starts off.
        boolean[] was = {true, true, false, true, false};
        SettingsActivity s = settings();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], was[i], ((Switch) s.findViewById(rows[i][1])).isChecked());
            s.findViewById(rows[i][0]).performClick();
            // The default passed is the old value, so a key that was never written reads as
            // unchanged and the assertion fails.
            assertEquals(keys[i], !was[i], PrefsManager.getInstance().getBoolean(keys[i], was[i]));
            // Rows not yet clicked must still hold their first values, which shows that each click
            // writes only its own key.
            for (int j = i + 1; j < rows.length; j++) {
                assertEquals(keys[j], was[j], PrefsManager.getInstance().getBoolean(keys[j], was[j]));
            }
        }
        // The invert row is clicked after all switch rows and checked through its own pref and the
        // rotated view.
        s.findViewById(R.id.call_invert_layout).performClick();
        // A second settings screen reads the stored values, so each switch must now show the
        // flipped state; for example, caller_name_switch goes from off to on.
        SettingsActivity again = settings();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], !was[i], ((Switch) again.findViewById(rows[i][1])).isChecked());
        }
        assertTrue(PrefsManager.getInstance().getBoolean("INVERT_CALL_PICK_UP"));
        // A Y rotation of 180 degrees on view_red_green is how the inverted pick-up layout shows
        // on screen.
        assertEquals(180f, again.findViewById(R.id.view_red_green).getRotationY(), 0f);
    }

    @Test
    public void darkModeSwitchIsStoredAndBackRestartsMain() {
        SettingsActivity s = settings();
        s.findViewById(R.id.swTheme).performClick();
        // Lets work posted by the switch run before the stored flag is read.
        idle();
        assertTrue(PrefsManager.getInstance().getBoolean("NIGHT_MODE"));
        assertEquals(s.getString(R.string.title_dark_mode), ((TextView) s.findViewById(R.id.tvTheme)).getText().toString());
        s.findViewById(R.id.ivBack).performClick();
        Intent main = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Back does not just finish here; it starts MainActivity with isOpenScreen set to true.
        assertTrue(main.getBooleanExtra("isOpenScreen", false));
        SettingsActivity dark = settings();
        assertTrue(((Switch) dark.findViewById(R.id.swTheme)).isChecked());
        // The first child of the content frame is the page's root view, whose background shows the
        // theme in use.
        View page = ((ViewGroup) dark.findViewById(android.R.id.content)).getChildAt(0);
        // Luminance runs from 0 for black to 1 for white, so a value below 0.1 means a near-black
        // background.
        assertTrue("the page is drawn dark", Color.luminance(((ColorDrawable) page.getBackground()).getColor()) < 0.1f);
    }

    @Test
    public void callerNameToastOnlyFirstTimeAndFlashRowOnlyWithFlash() {
        SettingsActivity s = settings();
        s.findViewById(R.id.caller_name_layout).performClick();
        assertEquals(s.getString(R.string.caller_name_on_msg), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the assertNull below sees only toasts shown by the next
        // two clicks.
        ShadowToast.reset();
        // The first click turns the switch off and the second turns it back on; the second enable
        // must show no toast.
        s.findViewById(R.id.caller_name_layout).performClick();
        s.findViewById(R.id.caller_name_layout).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, s.findViewById(R.id.flash_layout).getVisibility());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        // A new screen is built after the feature is removed, because flash_layout visibility is
        // read while the screen sets up.
        assertEquals(View.GONE, settings().findViewById(R.id.flash_layout).getVisibility());
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingsActivity s = settings();
        // Pairs of a clicked view id and the activity class its click is expected to start.
        Object[][] rows = {{R.id.call_block_layout, ActivityBlockCallList.class}, {R.id.layAboutuse, AboutActivity.class},
                {R.id.layPrivacy, PrivacyPolicyActivity.class}, {R.id.tvQuickDecline, QuickResponseActivity.class},
                {R.id.video_call, VideoCallSettings.class}, {R.id.btnLanguage, LanguageActivity.class}};
        for (Object[] row : rows) {
            s.findViewById((Integer) row[0]).performClick();
            // Each started intent is taken off the queue at once, so the next pass of the loop
            // reads only the intent from its own click.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }
        s.findViewById(R.id.layRateus).performClick();
        // The rate row opens a link whose data ends with id= followed by this app's package name.
        assertTrue(shadowOf(s).getNextStartedActivity().getDataString().endsWith("id=" + app.getPackageName()));
        s.findViewById(R.id.layShare).performClick();
        // Share is wrapped in a chooser intent; the actual share intent sits in EXTRA_INTENT and
        // its text has to carry the package name.
        Intent share = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        // Remove ads is only clicked and the looper idled; the test then checks that back still
        // finishes the screen.
        s.findViewById(R.id.linRemoveAds).performClick();
        idle();
        s.findViewById(R.id.ivBack).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void languageRowChangesTheMainScreensLocale() throws Exception {
        // Registers the phone setup, grants the runtime permissions and allows overlays so that
        // MainActivity opens as its main screen.
        Phone.register();
        Phone.grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        idle();
        main.findViewById(R.id.ivMore).performClick();
        // The settings entry sits in the popup window that the more button opens, not in the
        // activity's own view tree.
        main.popupWindow.getContentView().findViewById(R.id.tvSetting).performClick();
        SettingsActivity s = follow(main, SettingsActivity.class);
        s.findViewById(R.id.btnLanguage).performClick();
        LanguageActivity lang = follow(s, LanguageActivity.class);
        assertEquals(View.VISIBLE, lang.findViewById(R.id.ivBack).getVisibility());
        RecyclerView list = lang.findViewById(R.id.listLanguages);
        idle();
        // Only rows the RecyclerView has laid out are children, so the Spanish row must be among
        // the rows laid out after idle.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Spanish".equals(((TextView) list.getChildAt(i).findViewById(R.id.txtLanguageName)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        lang.findViewById(R.id.ivDone).performClick();
        assertTrue(lang.isFinishing());
        // Done finishes the language screen and starts MainActivity, which must come up with the
        // Spanish locale.
        MainActivity restarted = follow(lang, MainActivity.class);
        assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void quickResponsesListDefaultsAddEditAndRefuseEmpty() {
        QuickResponseActivity q = start(QuickResponseActivity.class, new Intent(app, QuickResponseActivity.class));
        RecyclerView list = q.findViewById(R.id.rcvResponse);
        // A new install shows four stored default responses, with response1 first.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(q.getString(R.string.response1), ((TextView) list.getChildAt(0).findViewById(R.id.quickResponseText)).getText().toString());
        // An empty message is refused with a toast and the add dialog stays open; Cancel then
        // closes it.
        addResponse(q, "");
        assertEquals("Please Enter your message", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel).performClick();
        addResponse(q, "In a meeting");
        idle();
        // The new text is added at the end, index 4, both in the list and in the stored keys.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("In a meeting", new ResponseKeyStore(app).loadResponseKeys().get(4));
        // Clicking a row opens the edit dialog, whose txtAdd saves over the same index, so
        // "Driving" replaces the text at index 0.
        list.getChildAt(0).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtMessage)).setText("Driving");
        ShadowDialog.getLatestDialog().findViewById(R.id.txtAdd).performClick();
        assertEquals("Driving", new ResponseKeyStore(app).loadResponseKeys().get(0));
        idle();
        list.getChildAt(0).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtMessage)).setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.txtAdd).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Driving", new ResponseKeyStore(app).loadResponseKeys().get(0));
        // A new screen reads the stored list, so it shows all five responses.
        assertEquals(5, start(QuickResponseActivity.class, new Intent(app, QuickResponseActivity.class))
                .<RecyclerView>findViewById(R.id.rcvResponse).getAdapter().getItemCount());
    }

    /**
     * Both the screen and the dialog have a view with id txtAdd: the screen's opens the dialog,
     * and the dialog's confirms the text.
     */
    private void addResponse(QuickResponseActivity q, String text) {
        q.findViewById(R.id.txtAdd).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtMessage)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtAdd).performClick();
    }

    @Test
    public void videoCallChoiceListsInstalledAppsAndIsStored() {
        // With WhatsApp installed, the list is expected to hold two entries with WhatsApp first.
        Phone.install("com.whatsapp");
        SettingsActivity s = settings();
        s.findViewById(R.id.video_call).performClick();
        VideoCallSettings v = follow(s, VideoCallSettings.class);
        RecyclerView list = v.findViewById(R.id.rvVideoList);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("WhatsApp", ((TextView) list.getChildAt(0).findViewById(R.id.videoAppName)).getText().toString());
        list.getChildAt(0).performClick();
        // Choosing the row stores "WHATSAPP" under "_v_app" in the raw preferences.
        assertEquals("WHATSAPP", PrefsManager.getInstance().prefs.getString("_v_app", null));
    }

    @Test
    public void aboutShowsVersionAndProfileAndPrivacyOpen() {
        SettingsActivity s = settings();
        s.findViewById(R.id.layAboutuse).performClick();
        // The about screen shows the version as the text "Version : 1.0".
        assertEquals("Version : 1.0", ((TextView) follow(s, AboutActivity.class).findViewById(R.id.tvVersion)).getText().toString());
        s.findViewById(R.id.layPrivacy).performClick();
        PrivacyPolicyActivity p = follow(s, PrivacyPolicyActivity.class);
        p.findViewById(R.id.ivBack).performClick();
        assertTrue(p.isFinishing());
        // findViewsWithText collects every view in the profile window whose text matches
        // profile_title; exactly one must be found.
        ArrayList<View> title = new ArrayList<>();
        start(ProfileActivity.class, new Intent(app, ProfileActivity.class)).getWindow().getDecorView()
                .findViewsWithText(title, app.getString(R.string.profile_title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
    }
}
