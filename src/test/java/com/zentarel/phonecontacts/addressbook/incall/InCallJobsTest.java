/*
 * Drives the app's in-call behaviour under Robolectric through a TelecomHost built around a
 * created CallService. Each test adds calls to the host, changes their state or audio route, and
 * the host records the requests the app sends back as strings such as "answerCall [1, ...]". The
 * tests click views on whatever screen, notification, popup or floating head the app shows, then
 * assert on those request strings, started activities, sent SMS, drawables and spoken text. The
 * helpers ringingScreen, activeCall and callScreenLeftWithHead bring a test to a common starting
 * state. tearDown clears the static singletons so no CallManager carries over between tests.
 */
package com.zentarel.phonecontacts.addressbook.incall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.idle;
import static testsupport.Ui.poll;
import static testsupport.Ui.text;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.BlockedNumberContract;
import android.speech.tts.TextToSpeech;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity;
import com.zentarel.phonecontacts.addressbook.activity.ShowAllConference;
import com.zentarel.phonecontacts.addressbook.activity.SimChooseActivity;
import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.zentarel.phonecontacts.addressbook.service.CallService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.AudioSettings;
import app.call.CallManager;
import app.call.IncomingCallPopupView;
import app.call.fragment.IncomingCallFragment;
import app.call.fragment.OutgoingCallFragment;
import app.call.res.ViewIds;
import prefs.PrefsManager;
import standin.telecom.TelecomHost;
import testsupport.Phone;
import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
public class InCallJobsTest {
    /**
     * Number seeded for the contact "Ann Lee" in setUp, so calls from it are expected to show that
     * name.
     */
    private static final String ANN = "5551234";
    private final Application app = RuntimeEnvironment.getApplication();
    private TelecomHost host;

    @Before
    public void setUp() {
        Ui.bindPrefs();
        // Providers must be registered before contact() runs, because add() writes through the
        // content resolver to the contacts authority.
        Phone.register();
        Phone.contact("Ann Lee").number(ANN).add();
        // Grants this fixed set only, not everything the manifest asks for as
        // Phone.grantPermissions() would.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        // Tests reach the app's call handling only through host: adding calls, changing states and
        // reading host.requests.
        host = new TelecomHost(Robolectric.buildService(CallService.class).create().get());
    }

    @After
    public void tearDown() {
        // Both are static fields and can outlive one test, so without the reset a later test could
        // see an earlier CallManager; declinedCallIsRemovedAndTheScreenTornDown relies on it being
        // rebuilt and then cleared.
        CallManager.instance = null;
        CallService.instance = null;
    }

    private void waitFor(BooleanSupplier condition) {
        // Fails the test unless poll reports that the condition became true.
        assertTrue(poll(condition, 50, 100, 0));
    }

    private void asleep() {
        // A non-interactive screen makes a ringing call open the full call screen, unlike the
        // awake case where it only posts a notification.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
    }

    private <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Taking the next started intent consumes it from the queue, and the class check makes the
        // helper fail if the app started some other activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the app's own intent so its extras reach it; setup() runs it
        // through create, start and resume, and idle() then drains work posted to the main looper.
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        idle();
        return c;
    }

    private ParentCallAcitvity callScreen() {
        return started(ParentCallAcitvity.class).get();
    }

    private ParentCallAcitvity ringingScreen() {
        asleep();
        host.add(ANN, Call.STATE_RINGING, null);
        idle();
        return callScreen();
    }

    private ParentCallAcitvity activeCall() {
        // The screen is opened while the call is still dialing, so the switch to STATE_ACTIVE is
        // seen by a live activity.
        String id = host.add(ANN, Call.STATE_DIALING, null);
        idle();
        ParentCallAcitvity screen = callScreen();
        host.setState(id, Call.STATE_ACTIVE);
        idle();
        return screen;
    }

    private ShadowSmsManager.TextSmsParams sms() {
        // Null when nothing was sent, so callers calling a getter on it fail with a
        // NullPointerException rather than a clean assertion.
        return shadowOf(app.getSystemService(SmsManager.class)).getLastSentTextMessageParams();
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric does not lay out a detached list by itself, and without a measure and layout
        // pass findViewHolderForAdapterPosition returns null; 1000 by 2000 pixels gives room for
        // the rows the tests touch.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int drawableOf(Activity a, int id) {
        // The shadow keeps the resource id the drawable was created from, which lets a test
        // compare the icon with an R.drawable constant.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void incomingCallWhileAsleepOpensCallScreenWithCaller() {
        ParentCallAcitvity screen = ringingScreen();
        assertTrue(screen.fragment instanceof IncomingCallFragment);
        assertEquals("Ann Lee", text(screen, ViewIds.tvUserName));
        assertEquals(ANN, text(screen, ViewIds.tvPhoneNo));
    }

    @Test
    public void loneCallWhileAwakeRingsInNotificationAndSecondCallOpensScreen() throws Exception {
        // The phone is left awake here, so a single ringing call must not start an activity and
        // shows only a notification.
        host.add(ANN, Call.STATE_RINGING, null);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Ann Lee", n.extras.getString(Notification.EXTRA_TITLE));
        // actions[1] is expected to answer: the first recorded request must be answerCall for call
        // 1.
        n.actions[1].actionIntent.send();
        idle();
        // Only the prefix is checked, so any further arguments of answerCall are accepted.
        assertTrue(host.requests.get(0).startsWith("answerCall [1"));
        // A second call, ringing while the first is taken, has to open the full call screen.
        host.add("5559999", Call.STATE_RINGING, null);
        idle();
        assertEquals(ParentCallAcitvity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickResponseRejectsCallAndSendsThatText() {
        ParentCallAcitvity screen = ringingScreen();
        screen.findViewById(ViewIds.ivMsgReply).performClick();
        idle();
        // bottomSheet is a static field of IncomingCallFragment, so it is read from the class and
        // not from the screen.
        RecyclerView replies = IncomingCallFragment.bottomSheet.findViewById(ViewIds.rcvMessage);
        // Row 0 of the reply list is expected to carry R.string.response1, which becomes the sent
        // text.
        row(replies, 0).performClick();
        idle();
        assertTrue(host.requests.contains("rejectCall [1, false, null]"));
        assertEquals(ANN, sms().getDestinationAddress());
        assertEquals(app.getString(R.string.response1), sms().getText());
    }

    @Test
    public void answerSwitchesToTheActiveCallScreen() {
        ParentCallAcitvity screen = ringingScreen();
        screen.findViewById(ViewIds.iVCallAccept).performClick();
        idle();
        assertTrue(host.requests.get(0).startsWith("answerCall [1"));
        assertTrue(screen.fragment instanceof OutgoingCallFragment);
        assertEquals("Ann Lee", text(screen, ViewIds.tvUserName));
    }

    @Test
    public void muteSpeakerAndHoldChangeWhatTheScreenShows() {
        ParentCallAcitvity screen = activeCall();
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.chronometer).getVisibility());
        // linearLayout3 toggles mute, so the second click has to send mute [false].
        screen.findViewById(ViewIds.linearLayout3).performClick();
        idle();
        assertTrue(host.requests.contains("mute [true]"));
        assertEquals(R.drawable.ic_call_mute_active, drawableOf(screen, ViewIds.ivMuteCall));
        screen.findViewById(ViewIds.linearLayout3).performClick();
        idle();
        assertTrue(host.requests.contains("mute [false]"));
        screen.findViewById(ViewIds.linSpeaker).performClick();
        idle();
        // 8 is CallAudioState.ROUTE_SPEAKER.
        assertTrue(host.requests.contains("setAudioRoute [8, null]"));
        assertEquals(R.drawable.ic_call_speaker_active, drawableOf(screen, ViewIds.ivSpeakerCall));
        // linearLayout is the hold button; holding call 1 also swaps in the active hold icon.
        screen.findViewById(ViewIds.linearLayout).performClick();
        idle();
        assertTrue(host.requests.contains("holdCall [1]"));
        assertEquals(R.drawable.ic_call_hold_active, drawableOf(screen, ViewIds.ivHold));
        // Opening the dial pad and pressing five must send a DTMF tone '5' on call 1.
        screen.findViewById(ViewIds.linDialPad).performClick();
        screen.findViewById(ViewIds.five).performClick();
        idle();
        assertTrue(host.requests.contains("playDtmfTone [1, 5]"));
        // Add call leaves the screen for MainActivity; the intent is checked at once, with no idle
        // between.
        screen.findViewById(ViewIds.linAddCall).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(ViewIds.decline).performClick();
        idle();
        assertTrue(host.requests.contains("disconnectCall [1]"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bluetoothRouteOpensTheRouteChooser() {
        ParentCallAcitvity screen = activeCall();
        // On a Bluetooth route the speaker button is hidden and the Bluetooth button takes its
        // place.
        host.setRoute(CallAudioState.ROUTE_BLUETOOTH);
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.bluetooth_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds.linSpeaker).getVisibility());
        screen.findViewById(ViewIds.bluetooth_layout).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.speakerOptView).getVisibility());
        // Choosing the speaker in the route chooser sends the speaker route, closes the chooser
        // and brings the speaker button back.
        screen.findViewById(ViewIds.speaker_opt).performClick();
        idle();
        assertTrue(host.requests.contains("setAudioRoute [8, null]"));
        assertEquals(View.GONE, screen.findViewById(ViewIds.speakerOptView).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.linSpeaker).getVisibility());
    }

    @Test
    public void waitingCallShowsInTheBarAndATapAnswersIt() {
        ParentCallAcitvity screen = activeCall();
        // A second call ringing during an active call shows in the bar with its number, since
        // 5559999 is not a saved contact.
        host.add("5559999", Call.STATE_RINGING, null);
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.newCallView).getVisibility());
        assertEquals("5559999", text(screen, ViewIds.txt_calli_info));
        screen.findViewById(ViewIds.newCallView).performClick();
        idle();
        assertTrue(host.requests.contains("holdCall [1]"));
        // Passing requests.toString() as the message prints every recorded request when no
        // answerCall for call 2 is found.
        assertTrue(host.requests.toString(), host.requests.stream().anyMatch(r -> r.startsWith("answerCall [2")));
    }

    @Test
    public void mergeJoinsCallsAndTheScreenListsThePeople() {
        ParentCallAcitvity screen = activeCall();
        String second = host.add("5559999", Call.STATE_DIALING, null);
        idle();
        // Call 1 goes on hold, the second call becomes active and both are marked conferenceable,
        // which the merge button needs.
        host.setState("1", Call.STATE_HOLDING);
        host.setState(second, Call.STATE_ACTIVE);
        host.conferenceable("1", second);
        idle();
        screen.findViewById(ViewIds.linMergeCall).performClick();
        idle();
        // Either order of the two call ids is accepted for the conference request.
        assertTrue(host.requests.toString(), host.requests.contains("conference [2, 1]") || host.requests.contains("conference [1, 2]"));
        // The host joins the calls itself; only then is the screen expected to count two people.
        host.conference("1", second);
        idle();
        assertEquals("With 2 people", text(screen, ViewIds.txtTotalConf));
        RecyclerView people = screen.findViewById(ViewIds.rvConference);
        // Row 1 of the conference list is the second call, so its end button must disconnect that
        // call alone.
        row(people, 1).findViewById(ViewIds.endCall).performClick();
        idle();
        assertTrue(host.requests.toString(), host.requests.contains("disconnectCall [" + second + "]"));
    }

    @Test
    public void showAllConferenceListsTheCallsOfItsExtra() {
        CallModel a = new CallModel();
        a.setName("Ann Lee");
        CallModel b = new CallModel();
        b.setName("Bob Roe");
        // ShowAllConference reads a Gson JSON array of CallModel from the "callModel" extra; two
        // models give two rows, and row 1 shows "Bob Roe".
        Intent intent = new Intent(app, ShowAllConference.class).putExtra("callModel", new Gson().toJson(Arrays.asList(a, b)));
        ShowAllConference screen = Robolectric.buildActivity(ShowAllConference.class, intent).setup().get();
        RecyclerView list = screen.findViewById(ViewIds.rvConference);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bob Roe", ((TextView) row(list, 1).findViewById(ViewIds.number_tv)).getText().toString());
    }

    private PhoneAccountHandle sim(String label) {
        // The label serves as both the handle id and the account label; the account needs
        // CAPABILITY_CALL_PROVIDER and must be enabled to be offered as a SIM.
        PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName("com.android.phone", "Sim"), label);
        app.getSystemService(TelecomManager.class).registerPhoneAccount(
                PhoneAccount.builder(handle, label).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
        shadowOf(app.getSystemService(TelecomManager.class)).enablePhoneAccount(handle, true);
        return handle;
    }

    @Test
    public void callWaitingForAccountOpensSimChooserAndTapPicksIt() {
        sim("SIM one");
        PhoneAccountHandle two = sim("SIM two");
        // A call waiting for an account opens SimChooseActivity; tapping row 1 has to select the
        // handle of SIM two.
        host.add(ANN, Call.STATE_SELECT_PHONE_ACCOUNT, null);
        idle();
        ActivityController<SimChooseActivity> c = started(SimChooseActivity.class);
        RecyclerView list = c.get().findViewById(ViewIds.list);
        row(list, 1).performClick();
        idle();
        assertTrue(host.requests.contains("phoneAccountSelected [1, " + two + ", false]"));
        assertTrue(c.get().isFinishing());
    }

    /** Call 1, to Ann, is active and its screen was left, so the floating head shows. */
    private ActivityController<ParentCallAcitvity> callScreenLeftWithHead() {
        // Overlay permission lets the app draw the floating head once the call screen is paused
        // and stopped.
        ShadowSettings.setCanDrawOverlays(true);
        String id = host.add(ANN, Call.STATE_DIALING, null);
        idle();
        ActivityController<ParentCallAcitvity> c = started(ParentCallAcitvity.class);
        host.setState(id, Call.STATE_ACTIVE);
        idle();
        c.pause().stop();
        idle();
        return c;
    }

    @Test
    public void floatingHeadLeadsBackToTheCallAndEndsIt() {
        callScreenLeftWithHead();
        View head = CallManager.instance.overlay.contentView;
        head.findViewById(ViewIds.backtocall).performClick();
        assertEquals(ParentCallAcitvity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        head.findViewById(ViewIds.endCall).performClick();
        idle();
        assertTrue(host.requests.contains("disconnectCall [1]"));
    }

    @Test
    public void floatingHeadEndsTheCallInFocusNotAnEarlierOne() {
        // Goes back to the call screen, replaces call 1 with a second call that becomes active,
        // then leaves again, so the head must end call 2.
        ActivityController<ParentCallAcitvity> c = callScreenLeftWithHead().restart().resume();
        idle();
        String second = host.add("5559876", Call.STATE_RINGING, null);
        idle();
        host.setState("1", Call.STATE_DISCONNECTED);
        idle();
        host.setState(second, Call.STATE_ACTIVE);
        idle();
        c.pause().stop();
        idle();
        CallManager.instance.overlay.contentView.findViewById(ViewIds.endCall).performClick();
        idle();
        assertTrue(host.requests.toString(), host.requests.contains("disconnectCall [2]"));
    }

    @Test
    public void incomingPopupOverAppsRejectsWithTheAutoReply() {
        // Overlays are allowed, so a ringing call while awake shows a popup over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        host.add(ANN, Call.STATE_RINGING, null);
        // One-element array because a lambda can only capture effectively final locals, yet the
        // popup found while polling is needed afterwards.
        IncomingCallPopupView[] popup = new IncomingCallPopupView[1];
        // Polls until the manager exists and the popup is built with its name already filled in;
        // durationText is expected to hold "Ann Lee".
        waitFor(() -> CallManager.instance != null && (popup[0] = CallManager.instance.resourceHelper.popup) != null && popup[0].topLayout != null
                && "Ann Lee".contentEquals(popup[0].durationText.getText()));
        // Tapping topLayout rejects call 1 and sends R.string.auto_reply_txt as the SMS.
        popup[0].topLayout.performClick();
        idle();
        assertTrue(host.requests.contains("rejectCall [1, false, null]"));
        assertEquals(app.getString(R.string.auto_reply_txt),
                sms().getText());
    }

    @Test
    public void popupMuteIconAndItsLabelBothMuteTheRinger() {
        // Static flag reset so the ringer does not start muted because of an earlier test.
        AudioSettings.ringerMuted = false;
        ShadowSettings.setCanDrawOverlays(true);
        host.add(ANN, Call.STATE_RINGING, null);
        IncomingCallPopupView[] popup = new IncomingCallPopupView[1];
        waitFor(() -> CallManager.instance != null && (popup[0] = CallManager.instance.resourceHelper.popup) != null && popup[0].topLayout != null
                && "Ann Lee".contentEquals(popup[0].durationText.getText()));
        // The labels read from timer flip from unmute back to mute, so both muteButton and
        // messageButton act on the ringer.
        popup[0].muteButton.performClick();
        idle();
        assertEquals(app.getString(R.string.unmute), popup[0].timer.getText().toString());
        popup[0].messageButton.performClick();
        idle();
        assertEquals(app.getString(R.string.mute), popup[0].timer.getText().toString());
    }

    @Test
    public void blockingUnknownCallersRejectsThemButStillDialsAnUnsavedNumber() {
        // With unknown callers blocked, dialing the unsaved 5559999 must still open the outgoing
        // screen, while a ringing call from unsaved 5558888 is rejected as call 2.
        PrefsManager.getInstance().putBoolean("block_unknown_caller", true);
        host.add("5559999", Call.STATE_DIALING, null);
        idle();
        assertTrue(callScreen().fragment instanceof OutgoingCallFragment);
        host.add("5558888", Call.STATE_RINGING, null);
        idle();
        assertTrue(host.requests.toString(), host.requests.contains("rejectCall [2, false, null]"));
    }

    @Test
    public void declinedCallIsRemovedAndTheScreenTornDown() {
        boolean[] disconnected = new boolean[1];
        // The array lets the anonymous receiver record that the app sent the local
        // "CallDisconnected" broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                disconnected[0] = true;
            }
        }, new IntentFilter("CallDisconnected"));
        ParentCallAcitvity screen = ringingScreen();
        screen.findViewById(ViewIds.iVCallDecline).performClick();
        idle();
        assertTrue(host.requests.contains("rejectCall [1, false, null]"));
        assertTrue(screen.isFinishing());
        assertNull(CallManager.instance);
        assertTrue(disconnected[0]);
    }

    @Test
    public void writtenReplyIsSentAsTyped() {
        ringingScreen().findViewById(ViewIds.ivMsgReply).performClick();
        idle();
        IncomingCallFragment.bottomSheet.findViewById(ViewIds.linWrite).performClick();
        idle();
        // The latest dialog is the one linWrite opened for typing a reply.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(ViewIds.edtMessage)).setText("In a meeting");
        popup.findViewById(ViewIds.txtAdd).performClick();
        idle();
        assertTrue(host.requests.contains("rejectCall [1, false, null]"));
        assertEquals("In a meeting", sms().getText());
    }

    @Test
    public void rememberedSimCountsDownAndIsPicked() {
        sim("SIM one");
        PhoneAccountHandle two = sim("SIM two");
        // Stored in a different case than the label "SIM two"; the test still expects row 1 to be
        // the remembered SIM, showing the timer.
        PrefsManager.getInstance().editor.putString("selected_sim", "sim TWO").commit();
        host.add(ANN, Call.STATE_SELECT_PHONE_ACCOUNT, null);
        idle();
        RecyclerView list = started(SimChooseActivity.class).get().findViewById(ViewIds.list);
        assertEquals(View.GONE, row(list, 0).findViewById(ViewIds.timer).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(ViewIds.timer).getVisibility());
        // Moves the main looper's clock seven seconds ahead so the countdown can run out and pick
        // SIM two with no tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(host.requests.contains("phoneAccountSelected [1, " + two + ", false]"));
    }

    @Test
    public void blockFromTheCallScreenEndsTheCallAndBlocksTheNumber() {
        ParentCallAcitvity screen = activeCall();
        screen.findViewById(ViewIds.block_lay).performClick();
        // The block confirmation is added straight to the WindowManager, not shown as a dialog, so
        // the last view added there is taken as the confirmation.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        View confirm = windows.get(windows.size() - 1);
        confirm.findViewById(ViewIds.block).performClick();
        idle();
        assertTrue(host.requests.contains("disconnectCall [1]"));
        // isBlocked queries the blocked-number provider registered in setUp.
        assertTrue(BlockedNumberContract.isBlocked(app, ANN));
    }

    @Test
    public void callerNameIsSpokenWhileRinging() {
        // Both preferences have to be on for the caller's name to be spoken.
        PrefsManager.getInstance().putBoolean("enable_bolo", true);
        PrefsManager.getInstance().putBoolean("caller_name_should_speak", true);
        host.add(ANN, Call.STATE_RINGING, null);
        // Two seconds of main-looper time let delayed work create the TextToSpeech engine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test reports a successful init itself, and only after that is the announcement
        // expected to be spoken.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Ann Lee is calling", engine.getLastSpokenText());
    }
}
