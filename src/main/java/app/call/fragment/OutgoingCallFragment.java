/*
 * Shows the controls for an ongoing call and turns taps into telecom actions: audio route and mute
 * through CallService, and hold, conference and disconnect through the call's Call object. The
 * route buttons stay in step with the real audio state through updateAudioRouteUi, which
 * refreshCallControls, onAudioRouteChanged and onResume all reach. The bluetoothConnected and
 * speakerPending flags are shared by that method and onClick. A CallOverlay for a second call can
 * replace the main actions until hideCallOverlay restores them. Outside code binds the views
 * through the static accessors, and releaseResources drops the references and releases the shared
 * wake lock.
 */
package app.call.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity;
import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.zentarel.phonecontacts.addressbook.service.CallService;
import com.google.android.material.card.MaterialCardView;

import app.audio.AudioSettings;
import app.call.BlockConfirmView;
import app.call.CallEventListener;
import app.call.CallManager;
import app.common.AppUtils;
import app.common.CallFlags;
import app.util.CallUiRunnable;
import prefs.PrefsManager;
import callservice.CallMonitor;
import dialer.keypad.DialpadViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OutgoingCallFragment extends BaseCallFragment implements View.OnClickListener, CallEventListener {

    /**
     * Type codes for setButtonState; each selects the icon and outline backgrounds that method
     * repaints.
     */
    private static final int SPEAKER_BUTTON = 1;
    private static final int MUTE_BUTTON = 2;
    private static final int HOLD_BUTTON = 3;
    private static final int BLUETOOTH_BUTTON = 6;
    private static final int HEADSET_BUTTON = 7;

    public RelativeLayout contentLayout;
    public AppCompatImageView avatarView;
    public LinearLayout speakerButton;
    public LinearLayout muteButton;
    public LinearLayout holdButton;
    public LinearLayout dialpadButton;
    public LinearLayout headsetButton;
    public LinearLayout bluetoothButton;
    public LinearLayout addCallButton;
    public LinearLayout mergeButton;
    public MaterialCardView endCallCard;
    public AppCompatTextView statusLabel;
    public RecyclerView contactList;
    public ImageView speakerIcon;
    public ImageView muteIcon;
    public ImageView holdIcon;
    public ImageView bluetoothIcon;
    public LinearLayout routeContainer;
    public ImageView headsetIcon;
    public LinearLayout headsetContainer;
    public LinearLayout speakerContainer;
    public LinearLayout secondaryButton;
    public LinearLayout conferenceLayout;

    public FrameLayout conferenceFrame;

    public LinearLayout hideButton;
    /**
     * Static, so every instance of this fragment shares one container; the dialpad tap hides it
     * whenever it builds or expands the keypad.
     */
    public static LinearLayout dialpadContainer;
    /**
     * Static guard set by the dialpad tap. While it is true, later dialpad taps return at once,
     * across all instances.
     */
    public static boolean dialpadBusy;

    public DialpadViewHolder dialpadView;
    public LinearLayout recordButton;
    public LinearLayout bluetoothOptionButton;
    public LinearLayout speakerOptionButton;
    public ImageView dropDownIcon;
    public RelativeLayout callInfoLayout;
    public View bottomControls;

    /**
     * Set when RECORD_AUDIO is requested, so that onRequestPermissionsResult shows the recording
     * terms dialog only for a request this fragment made.
     */
    public boolean recordPermissionPending = false;

    public LinearLayout pipView;

    public ParentCallAcitvity parentActivity;
    public LinearLayoutCompat controlsLayout;
    public CallOverlay callOverlay;
    /**
     * Becomes true once the route is seen as Bluetooth. While it stays true, a speaker tap opens
     * the route chooser instead of toggling, and an earpiece route shows only the headset button.
     * resetSpeakerRoute clears it.
     */
    public boolean bluetoothConnected = false;
    /**
     * A speaker switch still owed from a PUT_CALL_ON_SPEAKER_TASK. It is applied when the route
     * turns to Bluetooth, and it is dropped when the user taps a route button.
     */
    public boolean speakerPending = false;


    /**
     * Releases the wake lock held on CallManager, then drops the activity, overlay and list
     * references so the fragment no longer pins them. Any exception from the wake lock step is
     * ignored, so the reference cleanup below always runs.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        try {
            // The lock is released and cleared only while it is held, so a second call to this
            // method does nothing to it.
            if(CallManager.instance != null && CallManager.instance.wakeLock != null && CallManager.instance.wakeLock.isHeld()){
                CallManager.instance.wakeLock.release();
                CallManager.instance.wakeLock = null;
            }
        }
        catch (Exception e){
        }
        parentActivity = null;
        if(callOverlay != null) {
            callOverlay.releaseResources();
            callOverlay = null;
        }
        contactList = null;


    }


    // Consumes a pending PUT_CALL_ON_SPEAKER_TASK and schedules a delayed action
    public void applyPendingSpeaker() {
        // The task name is a plain string key in the monitor's shared collection; this method and
        // its producer must use the same literal.
        if (CallMonitor.instance.pendingTasks.contains("PUT_CALL_ON_SPEAKER_TASK")) {
            speakerPending = true;
            // The task is removed once the flag is set, so it is used only once; a later call
            // finds nothing and schedules nothing.
            CallMonitor.instance.pendingTasks.remove("PUT_CALL_ON_SPEAKER_TASK");
            try {
                // The no-argument Handler binds to the calling thread's looper and throws if that
                // thread has none; the catch keeps that from escaping. The action runs 400 ms
                // later.
                new Handler().postDelayed(new DelayedAction(this, 0), 400);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the three route buttons match CallService's current route. Nothing happens until the
     * service, its audio state and rootView all exist. Any of the three buttons or the drop-down
     * icon not yet bound is looked up by id, so this works before the accessors have run.
     */
    public void updateAudioRouteUi() {
        if (CallService.instance != null && CallService.instance.getCallAudioState() != null && rootView != null) {

            if (speakerButton == null)
                speakerButton = rootView.findViewById(R.id.speaker_layout);
            if (bluetoothButton == null)
                bluetoothButton = rootView.findViewById(R.id.bluetooth_layout);
            if (headsetButton == null)
                headsetButton = rootView.findViewById(R.id.headset_layout);

            if (dropDownIcon == null)
                dropDownIcon = rootView.findViewById(R.id.drop_down);

            // Speaker route: only the speaker button stays visible and its icon is lit.
            if (CallService.instance.getCallAudioState().getRoute() == CallAudioState.ROUTE_SPEAKER) {
                setButtonState(SPEAKER_BUTTON, true);
                if (speakerButton != null)
                    speakerButton.setVisibility(View.VISIBLE);
                if (bluetoothButton != null)
                    bluetoothButton.setVisibility(View.GONE);
                if (headsetButton != null)
                    headsetButton.setVisibility(View.GONE);

            } else if (CallService.instance.getCallAudioState().getRoute() == CallAudioState.ROUTE_BLUETOOTH) {

                // Bluetooth route: this sets bluetoothConnected, which later changes how speaker
                // taps and earpiece routes behave.
                setButtonState(BLUETOOTH_BUTTON, true);
                bluetoothConnected = true;
                if (dropDownIcon != null)
                    dropDownIcon.setVisibility(View.VISIBLE);
                if (bluetoothButton != null)
                    bluetoothButton.setVisibility(View.VISIBLE);
                if (speakerButton != null)
                    speakerButton.setVisibility(View.GONE);
                if (headsetButton != null)
                    headsetButton.setVisibility(View.GONE);


                // Applies a speaker switch that is still pending. The flag is cleared only if
                // applySpeaker returns without throwing, so a failed attempt is retried on the
                // next Bluetooth update.
                if (speakerPending) {
                    try {
                        AudioSettings.applySpeaker(BoloApplication.instance);
                        speakerPending = false;
                    } catch (Exception e) {
                    }
                }

            } else {
                // Any other route, such as earpiece or wired headset: the speaker icon is switched
                // off and the headset icon lit.
                setButtonState(SPEAKER_BUTTON, false);
                setButtonState(HEADSET_BUTTON, true);
                // After a Bluetooth connection only the headset button is shown, and the method
                // returns before the speaker button is made visible again.
                if (bluetoothConnected) {
                    if (speakerButton != null)
                        speakerButton.setVisibility(View.GONE);
                    if (bluetoothButton != null)
                        bluetoothButton.setVisibility(View.GONE);
                    if (headsetButton != null)
                        headsetButton.setVisibility(View.VISIBLE);
                    return;
                }
                // Without Bluetooth the speaker button is shown as the toggle. The headset
                // button's visibility is left as it was.
                if (speakerButton != null)
                    speakerButton.setVisibility(View.VISIBLE);
                if (bluetoothButton != null)
                    bluetoothButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts a second call on screen in a new CallOverlay that shares this fragment's rootView. The
     * overlay is set up and started only when the view exists, but it is marked active either way.
     * Passing false to showCallActions hides callActionsView and shows controlsLayout.
     */
    public void showCallOverlay(CallModel callStub) {

        callOverlay = new CallOverlay();
        callOverlay.rootView = rootView;
        if (rootView != null) {
            callOverlay.onCallSetup(context, callStub);
            callOverlay.startBackgroundTask();
        }
        callOverlay.setOverlayActive(true);

        //  hide main call actions
        showCallActions(false);

        new Handler(Looper.getMainLooper()).post(new CallUiRunnable(2, this, false));

        // Picture-in-picture mode needs API 26, so the flag is recorded only on O and later, and
        // only while the activity is already in that mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (parentActivity != null && parentActivity.isInPictureInPictureMode()) {
                CallFlags.setPictureInPicture(true);
            }
        }
    }

    /**
     * Closes the overlay, if there is one, and brings back the main actions. With forceClose
     * false, stub is compared with the current call, so it must not be null. With forceClose true,
     * stub is never read.
     */
    public void hideCallOverlay(CallModel stub, boolean forceClose) {
        if (callOverlay != null) {
            // Only a non-forced close for the current call switches the screen to the overlay's
            // call and unholds it. An unhold failure is ignored so the overlay is still torn down.
            if(!forceClose && stub.equals(callModel)) {
                // when the overlay closes for the current call, restore the overlay's call and resume it
                onCallStateChanged(callOverlay.callModel);
                try {
                    callOverlay.callModel.getCall().unhold();
                }
                catch (Exception e){}
            }
            // The overlay is deactivated and released before the reference is cleared, and only
            // after that are the main actions shown again.
            callOverlay.setOverlayActive(false);
            callOverlay.releaseResources();
            callOverlay = null;
            showCallActions(true);
        }
    }

    /**
     * Requests RECORD_AUDIO if it is missing. If it is granted, it shows the recording terms
     * dialog, but only when showTandC is true and the "CallRecordingTandCApproved" preference is
     * not yet set. Any exception, for example a dialog shown without a usable context, is
     * swallowed.
     */
    public void checkRecordingPermission(boolean showTandC){
        try {
            if (ContextCompat.checkSelfPermission(BoloApplication.instance, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Request code 2000 is matched in onRequestPermissionsResult, which calls this
                // method again with showTandC true once the user grants access.
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2000);
                recordPermissionPending = true;
            }
            else if(showTandC && !PrefsManager.getInstance().getBoolean("CallRecordingTandCApproved", false)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.recording_tandc_msg);
                // One listener class handles both buttons; the integer (1 for OK, 0 for Cancel)
                // tells it which button was pressed.
                builder.setPositiveButton(R.string.ok, new RecordingTermsListener(this, 1));
                builder.setNegativeButton(R.string.cancel, new RecordingTermsListener(this, 0));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        catch (Exception e){
        }

    }



    /**
     * Sends each tap to the action for that view, comparing it with the bound button fields in a
     * fixed order. Nothing happens without a current call and its Call object, so every branch
     * below can use callModel.getCall() without a further check.
     */
    @SuppressLint("MissingPermission")
    public void onClick(View v) {
        if(callModel == null || callModel.getCall() == null)
            return;
        if (v.equals(holdButton)) { //unhold call
            // The tap toggles from the call's real state rather than from the icon: a held call is
            // unheld, and any other state is put on hold.
            if (callModel.getCall().getState() == Call.STATE_HOLDING) {
                callModel.getCall().unhold();
                setButtonState(HOLD_BUTTON, false);
            } else { //hold call
                callModel.getCall().hold();
                setButtonState(HOLD_BUTTON, true);
            }
        }
        else if (v.equals(speakerButton)) {

            speakerPending = false;

            // With Bluetooth connected there are more than two routes, so the tap opens the bottom
            // chooser instead of toggling.
            if(bluetoothConnected){
                // let the user pick an audio route
                setBottomControlsVisible(true);
                return;
            }


            if(CallService.instance == null ||  CallService.instance.getCallAudioState()== null){
                return;
            }
            // Switches between speaker and wired or earpiece based on the current route, and
            // schedules a follow-up action 100 ms later. The icon is updated at once, before the
            // route change is confirmed; updateAudioRouteUi later repaints it from the real state.
            if (CallService.instance.getCallAudioState().getRoute() == CallAudioState.ROUTE_SPEAKER) {
                CallService.instance.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
                new Handler().postDelayed(new DelayedAction(this, 1), 100);
                setButtonState(SPEAKER_BUTTON, false);
            } else {
                CallService.instance.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                new Handler().postDelayed(new DelayedAction(this, 2), 100);
                setButtonState(SPEAKER_BUTTON, true);
            }


        } else if (v.equals(muteButton)) {

            if(CallService.instance == null ||  CallService.instance.getCallAudioState()== null){
                return;
            }
            // Mute is toggled from CallService's reported state, so a tap that did not take effect
            // is not inverted a second time.
            if (CallService.instance.getCallAudioState().isMuted()) {
                //unmute
                CallService.instance.setMuted(false);
                setButtonState(MUTE_BUTTON, false);
            } else {
                //mute
                CallService.instance.setMuted(true);
                setButtonState(MUTE_BUTTON, true);
            }

        } else if (v.equals(dialpadButton)) { //show dialpad UI

            // The flag is set before the keypad is built, and it is set even when parentActivity
            // is null, so all later dialpad taps are ignored until something clears it.
            if (dialpadBusy)
                return;

            dialpadBusy = true;

            if (parentActivity != null) {

                // The keypad is built once, on first use, and this fragment receives its DTMF
                // events.
                if (dialpadView == null) {
                    dialpadContainer.setVisibility(View.GONE);
                    dialpadView = new DialpadViewHolder(context, rootView);
                    dialpadView.dtmfListener = this;
                }

                // If the keypad is already marked visible, showDialpad is called. Otherwise the
                // keypad is expanded from zero height, and its label and icon are switched.
                if (dialpadView.keypadVisible)
                    dialpadView.showDialpad();
                else {
                    dialpadView.keypadVisible = true;
                    dialpadView.contactNameView.setText("Hide");
                    app.util2.AppUtils.expandFromZero(dialpadView.dialerView);
                    dialpadView.callButton.setImageResource(R.drawable.ic_dialpad);
                    dialpadView.callButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(dialpadView.context, R.color.colorAccent)));
                    dialpadContainer.setVisibility(View.GONE);
                }

            }

            return;

        } else if (v.equals(addCallButton)) {

            // canDial must be true before a second call can be added.
            if (!canDial)
                return;

            // Tells the parent activity a call is being added; this dereferences parentActivity
            // without a null check.
            parentActivity.addingCall = true;
            Context context = getContext();
            Intent dialIntent =null;

            // Without CALL_PHONE or READ_CALL_LOG, this app's own screen cannot place the call, so
            // the tap opens a system dialer through ACTION_DIAL instead.
            if(ContextCompat.checkSelfPermission(BoloApplication.instance, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(BoloApplication.instance, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {

                dialIntent = new Intent(Intent.ACTION_DIAL);

                // Uses the first ACTION_DIAL handler flagged as a system app. If none is found,
                // packageName stays null and setPackage(null) leaves the intent open to any
                // dialer.
                List<ResolveInfo> resolveInfos =
                        context.getPackageManager()
                                .queryIntentActivities( new Intent(Intent.ACTION_DIAL), 0);
                String packageName = null;
                for (ResolveInfo info : resolveInfos) {
                    ActivityInfo activityInfo = info.activityInfo;
                    if ((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {

                        packageName = activityInfo.packageName;
                        break;
                    }
                }
                dialIntent.setPackage(packageName);
            }
            else
                dialIntent = new Intent(BoloApplication.instance, MainActivity.class);

            // NEW_TASK lets the activity start from any context. A launch failure is caught and
            // ignored, so the tap simply does nothing.
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try{
                context.startActivity(dialIntent);
            }
            catch (Exception ex){
                ex.getLocalizedMessage();
            }

        } else if (v.equals(mergeButton)) {
            // Merges every conferenceable call into this one. When there is at least one, the
            // current call and each merged call found in CallManager's list are marked with
            // setPartOfConfressCall(true).
            boolean showConferenceLayout = false;
            if(callModel != null) {
                List<Call> cls = callModel.getCall().getConferenceableCalls();
                if(cls.size() > 0){
                    showConferenceLayout = true;
                    callModel.setPartOfConfressCall(true);
                }

                for(int i=0; i<cls.size() ; i++){
                    Call cl = cls.get(i);
                    // Each call is merged one at a time. The stub lookup below also needs
                    // CallManager and its call list; if either is missing, the merge still happens
                    // but the flag is not set.
                    callModel.getCall().conference(cl);

                    if(CallManager.instance != null && CallManager.instance.calls != null){
                        CallModel stub = CallModel.callModelForCall(CallManager.instance.calls, cl);
                        if(stub != null)
                            stub.setPartOfConfressCall(true);
                    }
                }

            }

            if(showConferenceLayout) {

                // Without an overlay the method returns here, so the conference frame is not shown
                // even though the calls were merged.
                if(callOverlay == null)
                    return;
                // Forced close: the overlay's call is not restored or unheld, because it is now
                // part of the conference.
                hideCallOverlay(callOverlay.callModel, true);

                conferenceFrame.setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.VISIBLE);
                callActionsView.setVisibility(View.GONE);
            }

        } else if(endCallCard.equals(v)) {

            // Disconnects the call, vibrates the device, then finishes the hosting activity.
            callModel.getCall().disconnect();
            AppUtils.vibrateDevice(context);
            requireActivity().finish();

        } else if(v.equals(hideButton)){
        }
        else if(v.equals(speakerOptionButton)){
            // The three chooser options each set a route and show only the matching button. This
            // assumes all three route buttons are bound, then closes the chooser.
            if(CallService.instance == null)
                return;
            CallService.instance.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
            bluetoothButton.setVisibility(View.GONE);
            headsetButton.setVisibility(View.GONE);
            speakerButton.setVisibility(View.VISIBLE);
            setBottomControlsVisible(false);
        }
        else if(v.equals(bluetoothOptionButton)){
            if(CallService.instance == null)
                return;
            CallService.instance.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);
            bluetoothButton.setVisibility(View.VISIBLE);
            speakerButton.setVisibility(View.GONE);
            headsetButton.setVisibility(View.GONE);
            setBottomControlsVisible(false);
        }
        else if(v.equals(secondaryButton)) {
            if(CallService.instance == null)
                return;
            CallService.instance.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
            bluetoothButton.setVisibility(View.GONE);
            speakerButton.setVisibility(View.GONE);
            headsetButton.setVisibility(View.VISIBLE);
            setBottomControlsVisible(false);
        }else if (v.equals(bluetoothButton) || v.equals(headsetButton)){
            // Tapping the visible Bluetooth or headset button cancels any pending speaker switch
            // and reopens the chooser.
            speakerPending = false;
            setBottomControlsVisible(true);
        }
        else if (v.equals(recordButton)){
            // Shows a BlockConfirmView for the current call, built on the application context.
            BlockConfirmView confirmView = new BlockConfirmView(BoloApplication.instance, callModel);
            confirmView.show();
        }

    }

    /**
     * Returns the first call in CallManager's list that is not equal to the given one, or null if
     * there is none. For calls [A, B] and A, it returns B. CallManager.instance must not be null.
     */
    public static CallModel findOtherCall(CallModel callModel) {
        ArrayList<CallModel> calls = CallManager.instance.calls;
        for(CallModel cl : calls){
            if(!cl.equals(callModel))
                return cl;
        }
        return null;
    }


    /**
     * Repaints one control. For the route types, it tints the icon and moves the red outline
     * between routeContainer, headsetContainer and speakerContainer. Only the icon is checked for
     * null, so the containers must be bound whenever the icon is. An unknown type changes nothing.
     */
    public void setButtonState(int type, boolean on){
        switch (type){
            case BLUETOOTH_BUTTON: {

                if (bluetoothIcon == null) {
                    break;
                }

                // Bluetooth on puts the red outline on routeContainer and white on the other two
                // containers. Bluetooth off resets only routeContainer.
                if (on) {

                    bluetoothIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
                    routeContainer.setBackgroundResource(R.drawable.red_outline_circle);
                    headsetContainer.setBackgroundResource(R.drawable.white_outline_circle);
                    speakerContainer.setBackgroundResource(R.drawable.white_outline_circle);
                } else {
                    bluetoothIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blackCall)));
                    routeContainer.setBackgroundResource(R.drawable.white_outline_circle);
                }
                break;
            }
            // Headset on puts the red outline on speakerContainer and white on routeContainer.
            // Headset off only whitens speakerContainer.
            case HEADSET_BUTTON:
                if(headsetIcon == null)
                    return;
                if(on) {

                    headsetIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
                    speakerContainer.setBackgroundResource(R.drawable.red_outline_circle);
                    routeContainer.setBackgroundResource(R.drawable.white_outline_circle);
                }
                else {
                    headsetIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blackCall)));
                    speakerContainer.setBackgroundResource(R.drawable.white_outline_circle);
                }
                break;
            // Speaker on swaps the icon and puts the red outline on headsetContainer. Speaker off
            // moves the red outline to speakerContainer and leaves routeContainer unchanged.
            case SPEAKER_BUTTON:
                if(speakerIcon == null)
                    return;
                if(on) {

                    speakerIcon.setImageResource(R.drawable.ic_call_speaker_active);
                    headsetContainer.setBackgroundResource(R.drawable.red_outline_circle);
                    speakerContainer.setBackgroundResource(R.drawable.white_outline_circle);
                    routeContainer.setBackgroundResource(R.drawable.white_outline_circle);
                }
                else{
                    speakerIcon.setImageResource(R.drawable.ic_call_speaker);
                    headsetContainer.setBackgroundResource(R.drawable.white_outline_circle);
                    speakerContainer.setBackgroundResource(R.drawable.red_outline_circle);
                }
                break;

            case MUTE_BUTTON:
                if(muteIcon == null)
                    return;
                if(on)
                    muteIcon.setImageResource(R.drawable.ic_call_mute_active);
                else
                    muteIcon.setImageResource(R.drawable.ic_call_mute);
                break;

            // Hold is the last case, so the switch ends after it even without a break.
            case HOLD_BUTTON:
                if(holdIcon == null)
                    return;
                if(on) {
                    holdIcon.setImageResource(R.drawable.ic_call_hold_active);
                }
                else{
                    holdIcon.setImageResource(R.drawable.ic_call_hold);
                }
                

        }

    }

    /**
     * Rebuilds the controls from live state. The hold icon comes from the Call's state. The route
     * and mute are refreshed only when CallService has an audio state, so with no service only the
     * hold icon is updated.
     */
    public void refreshCallControls() {

        if(callModel!= null && callModel.getCall() != null && callModel.getCall().getState() == Call.STATE_HOLDING)
            setButtonState(HOLD_BUTTON, true);
        else
            setButtonState(HOLD_BUTTON, false);

        if(CallService.instance == null ||  CallService.instance.getCallAudioState()== null)
            return;

        // The route is refreshed before mute; the two do not depend on each other.
        updateAudioRouteUi();
        if (CallService.instance.getCallAudioState().isMuted()) {
            setButtonState(MUTE_BUTTON, true);
        } else {
            setButtonState(MUTE_BUTTON, false);
        }
    }

    /**
     * Starts action 5 on a new thread, so it runs off the calling thread.
     */
    @Override
    public void startBackgroundTask(){
        Thread t1 = new Thread( new  DelayedAction(this, 5));
        t1.start();
    }

    /**
     * Reacts only to the "CallAudioRouteChanged" action. A null intent or a missing action throws
     * inside the try and is ignored.
     */
    @Override
    public void onAudioRouteChanged(Intent intent) {

        try {
            String intentAction = intent.getAction();
            if (intentAction.equals("CallAudioRouteChanged")) {

                updateAudioRouteUi();
            }
        }
        catch (Exception e){}
    }

    @Override
    public void onCallUpdated(CallModel callModel){
        super.onCallUpdated(callModel);
        if (callModel != null && callModel.getCall() != null && callModel.getCallType().equals("CallOut") && callModel.getCall().getState() == Call.STATE_RINGING) {
          //Do Nothing
        }

    }

    @Override
    public void onCallSetup(Context context, CallModel callModel){
        super.onCallSetup(context, callModel);
    }

    /**
     * When the argument is false, or the call is a conference, callActionsView is hidden and
     * controlsLayout shown. Otherwise the reverse. callModel must not be null once callActionsView
     * is bound.
     */
    public void showCallActions(boolean hide) {

        if(callActionsView == null)
            return;

        if(!hide || callModel.isConfressCall()) {
            callActionsView.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.VISIBLE);
        }
        else{
            controlsLayout.setVisibility(View.GONE);
            callActionsView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Ignores a null call. Otherwise the base class handles the change first, then the conference
     * row is shown or hidden from isConfressCall().
     */
    @Override
    public void onCallStateChanged(CallModel callModel){

        if(callModel == null)
            return;

        super.onCallStateChanged(callModel);


        if(conferenceLayout != null)
            conferenceLayout.setVisibility(callModel.isConfressCall() ? View.VISIBLE : View.GONE);


        // run() executes action 4 at once on the calling thread; no separate thread is started.
        Thread t1 = new Thread( new  DelayedAction(this, 4));
        t1.run();

    }

    @Override
    public void onTextUpdated(String text) {
        super.onTextUpdated(text);
    }


    /**
     * bottomControls is the route chooser. It must be bound before any route tap, because it is
     * used without a null check.
     */
    public void setBottomControlsVisible(boolean visible) {
        bottomControls.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onAvatarLoaded(Bitmap bitmap, String number){
        super.onAvatarLoaded(bitmap, number);
    }
    public OutgoingCallFragment(){ }

    /**
     * The hosting activity must be a ParentCallAcitvity, or this cast throws. parentActivity stays
     * null until this method runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parentActivity = (ParentCallAcitvity)getActivity();
    }

    /**
     * Only inflates the layout and stores it in rootView. The views are bound elsewhere through
     * the static accessors.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.outgoing_call_frag, container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Entering picture-in-picture shows the compact view, hides the call details and deactivates
     * the overlay. Leaving it animates the details back in. The base class is notified after
     * either path.
     */
    @Override
    public void  onPictureInPictureModeChanged(boolean isInPictureInPictureMode){

        if(isInPictureInPictureMode){

            try {
                // Any failure, such as an unbound pipView, is caught, so the mode change still
                // reaches the base class.
                pipView.setVisibility(View.VISIBLE);
                callInfoLayout.setVisibility(View.GONE);
                if(callOverlay != null)
                    callOverlay.setOverlayActive(false);
            }
            catch (Exception e){

            }
        }
        else {

            if (pipView != null) {
                try {
                    pipView.setVisibility(View.GONE);
                    // An 800 ms AutoTransition on callInfoLayout, run in its parent, animates its
                    // return. The overlay is not reactivated here on this path.
                    Transition set = new androidx.transition.AutoTransition().setDuration(800)
                            .addTarget(callInfoLayout);
                    set.addListener(new SheetTransitionListener(this, 1));
                    TransitionManager.beginDelayedTransition((ViewGroup) callInfoLayout.getParent(), set);
                    callInfoLayout.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // If the transition setup throws, the details are shown at once and the
                    // overlay is reactivated directly.
                    callInfoLayout.setVisibility(View.VISIBLE);
                    if(callOverlay != null)
                    callOverlay.setOverlayActive(true);
                }
            }

        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this fragment's RECORD_AUDIO request, code 2000, is handled. An empty or denied
        // result does nothing.
        if (requestCode == 2000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(recordPermissionPending)
                    checkRecordingPermission(true);
            }
        }

    }

    /**
     * Rebuilds the controls each time the screen returns, so route, mute and hold changes made
     * while it was away are shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(callModel != null)
            refreshCallControls();

    }



    // Accessors used by CallUiTask 7 (bindCallViews) to bind this screen's views.
    public static void setConferenceFrame(OutgoingCallFragment f, FrameLayout v) { f.conferenceFrame = v; }
    public static void setEndCallCard(OutgoingCallFragment f, MaterialCardView v) { f.endCallCard = v; }
    public static MaterialCardView getEndCallCard(OutgoingCallFragment f) { return f.endCallCard; }
    public static void setCallInfoLayout(OutgoingCallFragment f, RelativeLayout v) { f.callInfoLayout = v; }
    public static void setControlsLayout(OutgoingCallFragment f, LinearLayoutCompat v) { f.controlsLayout = v; }
    public static void setPipView(OutgoingCallFragment f, LinearLayout v) { f.pipView = v; }
    public static void setDropDownIcon(OutgoingCallFragment f, ImageView v) { f.dropDownIcon = v; }
    public static void setRecordButton(OutgoingCallFragment f, LinearLayout v) { f.recordButton = v; }
    public static LinearLayout getRecordButton(OutgoingCallFragment f) { return f.recordButton; }
    public static void setConferenceLayout(OutgoingCallFragment f, LinearLayout v) { f.conferenceLayout = v; }
    public static void setHeadsetContainer(OutgoingCallFragment f, LinearLayout v) { f.headsetContainer = v; }
    public static void setRouteContainer(OutgoingCallFragment f, LinearLayout v) { f.routeContainer = v; }
    public static void setSpeakerContainer(OutgoingCallFragment f, LinearLayout v) { f.speakerContainer = v; }
    public static void setHoldButton(OutgoingCallFragment f, LinearLayout v) { f.holdButton = v; }
    public static LinearLayout getHoldButton(OutgoingCallFragment f) { return f.holdButton; }
    public static void setSpeakerButton(OutgoingCallFragment f, LinearLayout v) { f.speakerButton = v; }
    public static LinearLayout getSpeakerButton(OutgoingCallFragment f) { return f.speakerButton; }
    public static void setMuteButton(OutgoingCallFragment f, LinearLayout v) { f.muteButton = v; }
    public static LinearLayout getMuteButton(OutgoingCallFragment f) { return f.muteButton; }
    public static void setDialpadButton(OutgoingCallFragment f, LinearLayout v) { f.dialpadButton = v; }
    public static LinearLayout getDialpadButton(OutgoingCallFragment f) { return f.dialpadButton; }
    public static void setAddCallButton(OutgoingCallFragment f, LinearLayout v) { f.addCallButton = v; }
    public static LinearLayout getAddCallButton(OutgoingCallFragment f) { return f.addCallButton; }
    public static void setMergeButton(OutgoingCallFragment f, LinearLayout v) { f.mergeButton = v; }
    public static LinearLayout getMergeButton(OutgoingCallFragment f) { return f.mergeButton; }
    public static void setHideButton(OutgoingCallFragment f, LinearLayout v) { f.hideButton = v; }
    public static LinearLayout getHideButton(OutgoingCallFragment f) { return f.hideButton; }
    public static void setBluetoothButton(OutgoingCallFragment f, LinearLayout v) { f.bluetoothButton = v; }
    public static LinearLayout getBluetoothButton(OutgoingCallFragment f) { return f.bluetoothButton; }
    public static void setHeadsetButton(OutgoingCallFragment f, LinearLayout v) { f.headsetButton = v; }
    public static LinearLayout getHeadsetButton(OutgoingCallFragment f) { return f.headsetButton; }
    /**
     * Binds the route chooser that setBottomControlsVisible toggles.
     */
    public static void setBottomControls(OutgoingCallFragment f, View v) { f.bottomControls = v; }
    public static View getBottomControls(OutgoingCallFragment f) { return f.bottomControls; }
    public static void setSpeakerOptionButton(OutgoingCallFragment f, LinearLayout v) { f.speakerOptionButton = v; }
    public static LinearLayout getSpeakerOptionButton(OutgoingCallFragment f) { return f.speakerOptionButton; }
    public static void setBluetoothOptionButton(OutgoingCallFragment f, LinearLayout v) { f.bluetoothOptionButton = v; }
    public static LinearLayout getBluetoothOptionButton(OutgoingCallFragment f) { return f.bluetoothOptionButton; }
    public static void setSecondaryButton(OutgoingCallFragment f, LinearLayout v) { f.secondaryButton = v; }
    public static LinearLayout getSecondaryButton(OutgoingCallFragment f) { return f.secondaryButton; }

    /** The route was just set to earpiece or wired headset: the speaker state starts over. */
    public static void resetSpeakerRoute(OutgoingCallFragment f) {
        // Clearing the flag makes later speaker taps toggle again. It also lets an earpiece route
        // show the speaker button instead of returning early.
        f.bluetoothConnected = false;
        f.setButtonState(SPEAKER_BUTTON, false);
    }
}
