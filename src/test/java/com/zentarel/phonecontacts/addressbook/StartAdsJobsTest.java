/*
 * Robolectric tests on a 360 by 800 dp screen for in-app purchase, the in-app update prompt, ads
 * and the phone-call handling, all run against a built MainActivity. setUp clears fields left on
 * the shared CallMonitor.instance, resets BoloApplication.paused, registers the phone with one
 * contact (Ann Lee, 5551234), grants permissions and overlays, and builds the main screen, so each
 * test begins from the main screen. foregroundLoadsAppOpenAd fakes the process going to the
 * background and back with a chosen top activity and reports whether an app-open ad was requested.
 * purchase builds billing Purchase objects from JSON, and await polls a condition until it holds.
 */
package com.zentarel.phonecontacts.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.find;
import static testsupport.Ui.idle;
import static testsupport.Ui.poll;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;
import com.zentarel.phonecontacts.addressbook.service.CallReceiver;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;

import app.ads.AppOpenAdManager;
import app.ads.AppOpenLoadCallback;
import app.announce.CallListController;
import app.call.res.ViewIds;
import app.compat.DispatchCallback;
import app.ui.listeners.BillingListener;
import callservice.CallMonitor;
import prefs.PrefsManager;
import testsupport.Phone;
import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartAdsJobsTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Ui.bindPrefs();
        // CallMonitor.instance is a static singleton, so its phone manager and pending task are
        // cleared to keep one test's call state out of the next.
        CallMonitor.instance.telephonyManager = null;
        CallMonitor.instance.pendingTask = null;
        BoloApplication.paused = false;
        Phone.register();
        Phone.contact("Ann Lee").number("5551234").add();
        Phone.grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        // The main screen is built without visible(); tests reach its views through its fields.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void removeAdsFromMainAndSettingsAnswersUnpaid() {
        // Remove ads is clicked on both screens; with no ready billing client, no purchase flow
        // starts and both entries stay visible.
        main.purchaseCard.performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.removeAdsLayout.performClick();
        idle();
        assertFalse(main.localStore.client.isReady());
        assertFalse(settings.billingClient.isReady());
        assertFalse(((BoloApplication) app).getBooleanPref("is_remove_ads"));
        assertEquals(View.VISIBLE, main.purchaseCard.getVisibility());
        assertEquals(View.VISIBLE, settings.removeAdsLayout.getVisibility());
        // Nothing at all is started on the application, so no purchase screen opens.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onlyACompletedUnacknowledgedPurchaseRemovesAds() throws Exception {
        BillingListener listener = new BillingListener(main);
        // Response code 0 is the billing OK code; the purchase states below vary only by the JSON
        // fields.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        // Neither purchase(4, false) nor purchase(0, true) removes ads: the first is not in the
        // state that counts as completed, and the second is already acknowledged.
        listener.onPurchasesUpdated(ok, List.of(purchase(4, false), purchase(0, true)));
        assertFalse(((BoloApplication) app).getBooleanPref("is_remove_ads"));
        // A state-0, unacknowledged purchase sets is_remove_ads and hides both the purchase card
        // and the banner.
        listener.onPurchasesUpdated(ok, List.of(purchase(0, false)));
        assertTrue(((BoloApplication) app).getBooleanPref("is_remove_ads"));
        assertEquals(View.GONE, main.purchaseCard.getVisibility());
        assertEquals(View.GONE, main.bannerContainer.getVisibility());
    }

    @Test
    public void updateCheckShowsNothingUntilAnUpdateIsDownloaded() throws Exception {
        // The update manager built by the screen never gets a successful answer here, so no "New
        // app is ready!" prompt may be shown.
        Task<?> check = main.appUpdateManager.getAppUpdateInfo();
        await(check::isComplete);
        assertFalse(check.isSuccessful());
        assertNull(find(main.getWindow().getDecorView(), "New app is ready!", false));

        // Play Core's FakeAppUpdateManager replaces the real manager, and the screen's own
        // listener is registered on it so its install-state events reach the screen.
        FakeAppUpdateManager play = new FakeAppUpdateManager(main);
        main.appUpdateManager = play;
        play.registerListener(main.appUpdateListener);
        play.setUpdateAvailable(2);
        // The update info is handed to the screen through DispatchCallback, as the screen would
        // receive a real check result.
        play.getAppUpdateInfo().addOnSuccessListener(new DispatchCallback(main, 4));
        idle();
        // A visible confirmation dialog shows that the screen started the update flow after seeing
        // an available update.
        assertTrue(play.isConfirmationDialogVisible());
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        idle();
        // Once the download completes, the screen shows an Install action; clicking it must start
        // the install, seen as the install splash.
        find(main.getWindow().getDecorView(), "Install", false).performClick();
        assertTrue(play.isInstallSplashScreenVisible());
    }

    @Test
    public void adsThatDoNotLoadStayHiddenAndAppOpenSkipsGuideScreens() {
        // No ad loads in tests, so the shimmer, banner and footer all stay hidden.
        assertEquals(View.GONE, main.bannerShimmer.getVisibility());
        assertEquals(View.GONE, main.bannerContainer.getVisibility());
        assertEquals(View.GONE, main.findViewById(ViewIds.footer).getVisibility());
        assertTrue(foregroundLoadsAppOpenAd(MainActivity.class));
        // Even when MainActivity is on top and a load is requested, no app-open ad is held because
        // none loads.
        assertNull(AppOpenAdManager.ad);
        assertFalse(foregroundLoadsAppOpenAd(XiomiGuideActivity.class));
    }

    @Test
    public void callStatesDriveAnnouncerQueuedTasksAndShakeWatch() throws Exception {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // Ringing from the contact's number while caller-name speech is off: a pending task exists
        // but must not start.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(CallMonitor.instance.pendingTask.started);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        // Speech is turned on before the second ring, so the new announcer speaks the contact
        // name.
        PrefsManager.getInstance().putBoolean("caller_name_should_speak", true);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CallListController announcer = CallMonitor.instance.pendingTask;
        TextToSpeech speech = announcer.speech.tts;
        // Reports text-to-speech init as successful so the announcer can speak; the spoken text is
        // the contact name plus "is calling".
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Ann Lee is calling", shadowOf(speech).getLastSpokenText());

        // A speaker task queued before the call is answered runs when the call goes off-hook,
        // which empties the queue, stops the announcer and turns the speakerphone on.
        CallMonitor.instance.queueTask("PUT_CALL_ON_SPEAKER_TASK");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5551234");
        idle();
        assertFalse(announcer.started);
        assertTrue(CallMonitor.instance.pendingTasks.isEmpty());
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The speaker change is polled for rather than checked once, so it may arrive after idle
        // returns.
        await(audio::isSpeakerphoneOn);

        SensorManager sensors = app.getSystemService(SensorManager.class);
        // An accelerometer is added so the call receiver has a sensor to watch for shakes.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        idle();
        // The CallReceiver is found among the receivers registered on the application, so the
        // sensor checks refer to that same object.
        CallReceiver receiver = (CallReceiver) shadowOf(app).getRegisteredReceivers().stream()
                .map(r -> r.broadcastReceiver).filter(r -> r instanceof CallReceiver).findFirst().get();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        // A ringing call adds the receiver as a sensor listener, and going idle removes it again.
        assertTrue(shadowOf(sensors).hasListener(receiver));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        assertFalse(shadowOf(sensors).hasListener(receiver));
    }

    /** The process comes to the foreground with screen on top; true when an app-open ad was asked for. */
    private boolean foregroundLoadsAppOpenAd(Class<?> screen) {
        // The fake running task names screen as the top activity, which decides whether a
        // foreground return loads an ad.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, screen);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(top));
        // The listener is cleared first, so a non-null value afterwards can only come from this
        // foreground return.
        AppOpenAdManager.appOpenAppOpenAdLoadListener = null;
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Stop then start on the process lifecycle acts as leaving the app and coming back to it.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle();
        return AppOpenAdManager.appOpenAppOpenAdLoadListener instanceof AppOpenLoadCallback;
    }

    /**
     * Builds a Purchase for the remove_ads product in this package from JSON, with the given
     * purchase state and acknowledged flag.
     */
    private Purchase purchase(int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"" + app.getPackageName()
                + "\",\"productId\":\"remove_ads\",\"purchaseTime\":1,\"purchaseState\":" + state
                + ",\"purchaseToken\":\"t\",\"acknowledged\":" + acknowledged + "}", "");
    }

    private static void await(BooleanSupplier condition) {
        // Fails the test when poll gives up before the condition becomes true.
        assertTrue(poll(condition, 50, 100, 100));
    }
}
