/*
 * Robolectric tests of first launch and onboarding: the process start request, splash routing,
 * choosing a language, the default-dialer permission screen, the MIUI guide, and the agreement and
 * permission pages. Each screen is built directly, and the screen it opens next is found with
 * awaitNext. awaitNext takes every intent started on the application into seen, so tests can also
 * check side intents such as the overlay settings screen. Permission prompts are answered by
 * answer, which finds the request-permissions intent among results-awaited starts and returns
 * granted or denied results. setOp changes an AppOps mode for this app so screens see overlay or
 * vendor access change.
 */
package com.zentarel.phonecontacts.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.find;
import static testsupport.Ui.idle;
import static testsupport.Ui.poll;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.zentarel.phonecontacts.addressbook.activity.LanguageActivity;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.PermissionActivity;
import com.zentarel.phonecontacts.addressbook.activity.StartActivity;
import com.zentarel.phonecontacts.addressbook.activity.TranslucentActivity;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

import app.ads.AppPrefs;
import app.call.res.ViewIds;
import contacts.list.LanguageViewHolder;
import helpers.RequestQueueHolder;
import network.RequestQueue;
import prefs.PrefsManager;
import testsupport.Phone;
import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartJobsTest {
    private Application app;
    private BoloApplication bolo;
    /**
     * Every intent drained by awaitNext during a test, including ones that did not match, kept for
     * later assertions and failure messages.
     */
    private final List<Intent> seen = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        bolo = (BoloApplication) app;
        Ui.bindPrefs();
        Phone.register();
    }

    @Test
    public void processStartBindsPrefsAndSendsStartupRequestUnlessAdsRemoved() throws Exception {
        RequestQueue queue = RequestQueueHolder.getRequestQueue(app);
        // The queue's sequence counter grows by one for each request added, so it counts the
        // startup requests sent.
        int sent = queue.sequenceGenerator.get();
        // PrefsManager is reset so that onCreate has to bind it again; the putBoolean after it
        // must land in the "perfutilkey" file.
        PrefsManager.getInstance().initialized = false;
        PrefsManager.getInstance().prefs = null;
        bolo.onCreate();
        PrefsManager.getInstance().putBoolean("enable_bolo", true);
        // Mode 0 is Context.MODE_PRIVATE; the value is read straight from the file to show where
        // PrefsManager writes.
        assertTrue(app.getSharedPreferences("perfutilkey", 0).getBoolean("enable_bolo", false));
        assertEquals(sent + 1, queue.sequenceGenerator.get());
        // The first request is allowed to finish before the second onCreate, which must add none
        // once is_remove_ads is set.
        await(() -> queue.currentRequests.isEmpty());
        bolo.putBooleanPref("is_remove_ads", true);
        bolo.onCreate();
        assertEquals(sent + 1, queue.sequenceGenerator.get());
    }

    @Test
    public void freshInstallPicksLanguageThenOpensDefaultDialerScreen() throws Exception {
        // With nothing stored, the splash opens the language screen without a back button and
        // without the ad template or shimmer.
        splash();
        LanguageActivity language = start(awaitNext(LanguageActivity.class));
        assertFalse(language.getIntent().getBooleanExtra("isShowBack", true));
        assertEquals(View.INVISIBLE, language.backButton.getVisibility());
        assertEquals(View.GONE, language.findViewById(R.id.my_template).getVisibility());
        assertEquals(View.GONE, language.findViewById(R.id.shimmer_view_container).getVisibility());
        RecyclerView list = language.findViewById(R.id.listLanguages);
        // Six languages are listed; English at position 0 starts checked, and Spanish is at
        // position 2.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("English", row(list, 0).languageName.getText().toString());
        assertEquals(R.drawable.ic_check, shadowOf(row(list, 0).radioImage.getDrawable()).getCreatedFromResId());
        assertEquals("Spanish", row(list, 2).languageName.getText().toString());

        // Clicking Spanish moves the check mark from row 0 to row 2 after the list rebinds.
        row(list, 2).itemView.performClick();
        idle();
        assertEquals(R.drawable.ic_check, shadowOf(row(list, 2).radioImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_uncheck, shadowOf(row(list, 0).radioImage.getDrawable()).getCreatedFromResId());
        language.findViewById(R.id.ivDone).performClick();
        // Done stores the language code "es" and the isLanguageSelected flag, then opens the
        // default-dialer screen.
        assertEquals("es", bolo.prefs.getString("pref_selected_language", ""));
        assertTrue(bolo.getBooleanPref("isLanguageSelected"));
        Intent dialer = awaitNext(PermissionDefaultDialer.class);
        // The flags are compared for equality, so FLAG_ACTIVITY_NEW_TASK must be the only flag
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, dialer.getFlags());
        assertTrue(language.isFinishing());
    }

    @Test
    public void splashRoutesByLanguagePermissionsAndOverlay() throws Exception {
        // With a language chosen, the splash still opens the dialer screen until the permissions
        // and then the overlay are both allowed; only then does it open main and finish.
        bolo.putBooleanPref("isLanguageSelected", true);
        splash();
        awaitNext(PermissionDefaultDialer.class);
        Phone.grantPermissions();
        splash();
        awaitNext(PermissionDefaultDialer.class);
        ShadowSettings.setCanDrawOverlays(true);
        Activity splash = splash();
        awaitNext(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipAsksPermissionsThenOverlayWithHintThenOpensMain() throws Exception {
        // The overlay op is set to errored so that the skip path has to send the user to the
        // overlay settings.
        setOp(AppOpsManager.OP_SYSTEM_ALERT_WINDOW, AppOpsManager.MODE_ERRORED);
        PermissionDefaultDialer dialer = start(new Intent(app, PermissionDefaultDialer.class));
        dialer.findViewById(ViewIds.linSkipBottom).performClick();
        // Skip asks for the onboarding permissions through Dexter; once all are granted, the
        // overlay settings intent and a translucent hint screen follow.
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        TranslucentActivity hint = start(awaitNext(TranslucentActivity.class));
        assertTrue(seen.stream().anyMatch(i -> android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(i.getAction())));
        assertEquals(app.getString(R.string.allow_overlay_access), ((TextView) hint.findViewById(ViewIds.text_trans)).getText().toString());
        // Tapping the hint layout finishes the hint screen.
        hint.translucentLayout.performClick();
        assertTrue(hint.isFinishing());

        // Allowing the overlay with no further click must lead the dialer screen to start main;
        // awaitNext gives its timers real time to notice.
        ShadowSettings.setCanDrawOverlays(true);
        setOp(AppOpsManager.OP_SYSTEM_ALERT_WINDOW, AppOpsManager.MODE_ALLOWED);
        Intent main = awaitNext(MainActivity.class);
        assertFalse(main.getBooleanExtra("isOpenScreen", true));
        // Main is opened with isOpenScreen false and FLAG_ACTIVITY_CLEAR_TASK, and AppOnOff is
        // stored as true.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(new AppPrefs(app).preferences.getBoolean("AppOnOff", false));
        assertTrue(dialer.isFinishing());
    }

    @Test
    public void allowAsksDialerRoleAndDeniedPermissionsOfferSettings() throws Exception {
        // Making the dialer role available lets Allow request it, seen as a start for result with
        // request code 320.
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        PermissionDefaultDialer dialer = start(new Intent(app, PermissionDefaultDialer.class));
        dialer.findViewById(ViewIds.tvAllow).performClick();
        ShadowActivity.IntentForResult ask = forResult(dialer, 320);
        // A canceled role request leaves the dialer screen open.
        shadowOf(dialer).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertFalse(dialer.isFinishing());
        dialer.findViewById(ViewIds.linSkipBottom).performClick();
        // Denied permissions bring up the "Need Permissions" dialog, whose positive button opens
        // this app's settings page for result 101.
        answerPermissions(PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("package:" + app.getPackageName(), forResult(dialer, 101).intent.getDataString());

        dialer.findViewById(ViewIds.tvAllow).performClick();
        // A second Allow that is answered with RESULT_OK opens main with isOpenScreen false.
        shadowOf(dialer).receiveResult(forResult(dialer, 320).intent, Activity.RESULT_OK, null);
        assertFalse(awaitNext(MainActivity.class).getBooleanExtra("isOpenScreen", true));
    }

    @Test
    public void miuiShowsGuideOverPermissionEditorUntilBothAreAllowed() throws Exception {
        // As a Xiaomi device, op 10021 and the overlay must both be allowed before main opens.
        ShadowBuild.setManufacturer("Xiaomi");
        setOp(10021, AppOpsManager.MODE_ERRORED);
        org.robolectric.android.controller.ActivityController<PermissionDefaultDialer> controller =
                Robolectric.buildActivity(PermissionDefaultDialer.class).setup();
        PermissionDefaultDialer dialer = controller.get();
        dialer.findViewById(ViewIds.linSkipBottom).performClick();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        // After the permissions are granted, the MIUI permission editor is opened with a guide
        // screen over it; tapping the guide finishes it.
        XiomiGuideActivity guide = start(awaitNext(XiomiGuideActivity.class));
        assertTrue(seen.stream().anyMatch(i -> "miui.intent.action.APP_PERM_EDITOR".equals(i.getAction())));
        assertEquals(app.getString(R.string.allow_overlay_access), ((TextView) guide.findViewById(ViewIds.text_trans)).getText().toString());
        guide.transparentLayout.performClick();
        assertTrue(guide.isFinishing());

        // A pause and resume while op 10021 is still errored leaves the dialer screen open.
        controller.pause().resume();
        assertFalse(dialer.isFinishing());
        setOp(10021, AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // Once both are allowed, the next resume opens main.
        controller.pause().resume();
        awaitNext(MainActivity.class);
    }

    @Test
    public void alternateOnboardingNeedsAgreementAndAsksEachPermissionPage() throws Exception {
        StartActivity startScreen = start(new Intent(app, StartActivity.class));
        // Next stays disabled until the agreement box is checked; Next then stores isAggriment and
        // opens the language screen without a back button.
        assertFalse(startScreen.nextButton.isEnabled());
        startScreen.checkBox.performClick();
        assertTrue(startScreen.nextButton.isEnabled());
        startScreen.nextButton.performClick();
        assertTrue(bolo.getBooleanPref("isAggriment"));
        assertFalse(awaitNext(LanguageActivity.class).getBooleanExtra("isShowBack", true));

        PermissionActivity pages = start(new Intent(app, PermissionActivity.class));
        // Page 0 asks for contacts; granting it moves the pager to page 1.
        assertEquals(0, pages.viewPager.getCurrentItem());
        assertTrue(hasText(pages.getWindow().getDecorView(), app.getString(R.string.perm_contact)));
        pages.findViewById(ViewIds.tvAllow).performClick();
        assertEquals("android.permission.READ_CONTACTS", answer(pages, PackageManager.PERMISSION_GRANTED)[0]);
        assertEquals(1, pages.viewPager.getCurrentItem());
        // The call log request is answered without another click, so it has already been issued
        // once the contacts permission is granted; granting it opens the language screen.
        assertEquals("android.permission.READ_CALL_LOG", answer(pages, PackageManager.PERMISSION_GRANTED)[0]);
        awaitNext(LanguageActivity.class);
    }

    /** The system's permission dialog, answered by the user with result for every permission. */
    private String[] answer(Activity asker, int result) throws Exception {
        ShadowActivity.IntentForResult ask = forResult(asker, -1);
        String[] names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every asked permission gets the same result; for example, three names give three copies
        // of result.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granted permissions are also granted on the shadow application, so later permission
            // checks agree with the result delivered.
            shadowOf(app).grantPermissions(names);
        }
        // The result is returned as the system prompt would return it, with the names and results
        // extras, and then the looper runs its callbacks.
        shadowOf(asker).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
        return names;
    }

    /** Dexter's screen asks for the onboarding permissions; the user answers them all alike. */
    private void answerPermissions(int result) throws Exception {
        // Dexter's prompt must ask for at least seven permissions at once.
        assertTrue(answer(start(awaitNext(DexterActivity.class)), result).length >= 7);
    }

    /** The next activity started for a result: with requestCode, or the permission request (-1). */
    private static ShadowActivity.IntentForResult forResult(Activity from, int requestCode) {
        ShadowActivity.IntentForResult next;
        // Drains the queue of starts for result; entries that don't match are discarded, so each
        // entry can be matched at most once.
        while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
            // A request code of -1 matches by the ACTION_REQUEST_PERMISSIONS action instead of by
            // code, since that is how the permission prompt is identified here.
            if (requestCode == -1 ? PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())
                    : next.requestCode == requestCode) {
                return next;
            }
        }
        throw new AssertionError("nothing started for result " + requestCode);
    }

    private void setOp(int op, int mode) {
        // Sets the mode for this app's uid and package, then idles so listeners on the change can
        // run.
        app.getSystemService(AppOpsManager.class).setMode(op, Process.myUid(), app.getPackageName(), mode);
        idle();
    }

    private Activity splash() {
        // No idle here; callers follow with awaitNext, which runs the looper.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) throws Exception {
        // The activity class is taken from the intent's component, and the same intent is passed,
        // so its extras reach the built screen.
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        idle();
        return activity;
    }

    /** Waits up to 5 s (app time and the app's timer threads) for the app to start screen. */
    private Intent awaitNext(Class<?> screen) {
        // Each of the 50 rounds advances the looper 100 ms and then sleeps 100 ms of real time,
        // giving up to about 5 s.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                seen.add(next);
                // Intents without a component, such as settings actions, are kept in seen but
                // never match.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    return next;
                }
            }
            sleep();
        }
        throw new AssertionError("not started: " + screen.getSimpleName() + ", seen " + seen);
    }

    private static LanguageViewHolder row(RecyclerView list, int position) {
        // Returns null when the row at that position has not been laid out.
        return (LanguageViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static boolean hasText(View view, String text) {
        return find(view, text, true) != null;
    }

    private static void await(BooleanSupplier condition) {
        // Fails the test when poll gives up before the condition holds.
        assertTrue(poll(condition, 50, 0, 100));
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }
}
