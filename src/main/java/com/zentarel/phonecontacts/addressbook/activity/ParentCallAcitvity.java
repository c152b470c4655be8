package com.zentarel.phonecontacts.addressbook.activity;

import android.app.KeyguardManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telecom.Call;
import android.util.Rational;
import android.view.WindowManager;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import app.announce.CallListController;
import app.call.CallActionTask;
import app.call.CallManager;
import app.call.fragment.BaseCallFragment;
import app.call.fragment.IncomingCallFragment;
import app.call.fragment.OutgoingCallFragment;
import app.ui.listeners.ParentCallRunnable;
import base.BaseActivity;

/**
 * The call screen. It shows over the lock screen and turns the screen on, and hosts
 * IncomingCallFragment for a ringing call or OutgoingCallFragment for a dialled, active or held
 * one. CallManager keeps it as parentActivity and routes call changes to it; leaving it during a
 * call shrinks it to picture-in-picture.
 */
public class ParentCallAcitvity extends BaseActivity {
    public BaseCallFragment fragment;
    /** The call the screen shows. */
    public CallModel focusedModel;
    /** The caller-name announcer of the ringing call. */
    public CallListController controller;
    /** Set while the user adds another call from the dialer. */
    public boolean addingCall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_parent_call);

        CallManager manager = CallManager.instance;
        if (manager == null || manager.calls.isEmpty()) {
            finish();
            return;
        }
        manager.parentActivity = this;
        controller = manager.timerHelper;
        // The screen replaces the incoming call popup.
        if (manager.resourceHelper != null) {
            manager.resourceHelper.dismissPopup();
        }
        CallModel model = manager.pendingModel != null ? manager.pendingModel : currentCall(manager);
        manager.pendingModel = null;
        manager.pendingLaunch = false;
        manager.parentActivityLaunchModel = null;
        focusedModel = model;
        if (model != null && model.getCall() != null && model.getCall().getState() == Call.STATE_RINGING) {
            showIncomingCall();
        } else {
            showActiveCall();
        }
    }

    /** The call to show first: a ringing one, else an active one, else the first. */
    public static CallModel currentCall(CallManager manager) {
        CallModel first = null;
        CallModel active = null;
        for (CallModel model : manager.calls) {
            if (model.getCall() == null) {
                continue;
            }
            if (first == null) {
                first = model;
            }
            int state = model.getCall().getState();
            if (state == Call.STATE_RINGING) {
                return model;
            }
            if (active == null && (state == Call.STATE_ACTIVE || state == Call.STATE_DIALING || state == Call.STATE_CONNECTING)) {
                active = model;
            }
        }
        return active != null ? active : first;
    }

    /** Shows the incoming call screen for focusedModel. */
    public void showIncomingCall() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        IncomingCallFragment incoming = new IncomingCallFragment();
        incoming.setup(this, focusedModel);
        fragment = incoming;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.call_fragment_container, incoming)
                .commitAllowingStateLoss();
    }

    /** Shows the active call screen for focusedModel; an active screen already up is updated. */
    public void showActiveCall() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (fragment instanceof OutgoingCallFragment && fragment.rootView != null) {
            fragment.onCallStateChanged(focusedModel);
            return;
        }
        // The proximity sensor turns the screen off while the phone is at the ear; CallManager
        // releases this lock when the last call ends.
        CallManager manager = CallManager.instance;
        if (manager != null && manager.wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null && powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                manager.wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "PhoneContacts:call");
                manager.wakeLock.acquire();
            }
        }
        OutgoingCallFragment outgoing = new OutgoingCallFragment();
        outgoing.onCallSetup(this, focusedModel);
        fragment = outgoing;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.call_fragment_container, outgoing)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        addingCall = false;
        // Back on the call screen: the floating head is not needed.
        if (CallManager.instance != null && CallManager.instance.overlay != null) {
            CallManager.instance.overlay.remove();
        }
        // The announcer follows the shown call (it stops once the call is answered).
        new Handler(Looper.getMainLooper()).post(new ParentCallRunnable(this, 0));
    }

    /**
     * The screen went out of sight during a call (not into picture-in-picture): the floating head
     * (CallActionTask 0) leads back to it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        CallManager manager = CallManager.instance;
        boolean inPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode();
        if (manager != null && !manager.calls.isEmpty() && !isFinishing() && !inPip) {
            new CallActionTask(manager, focusedModel, 0).run();
        }
    }

    /** Leaving the screen during a call shrinks it to picture-in-picture. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!addingCall && CallManager.instance != null && !CallManager.instance.calls.isEmpty()) {
            enterPip();
        }
    }

    public void enterPip() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
            return;
        }
        try {
            enterPictureInPictureMode(new PictureInPictureParams.Builder()
                    .setAspectRatio(new Rational(2, 3)).build());
        } catch (Exception ignored) {
        }
    }

    /** Back during a call leaves the screen in picture-in-picture (or in the background). */
    @Override
    public void onBackPressed() {
        if (CallManager.instance != null && !CallManager.instance.calls.isEmpty()) {
            enterPip();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !isInPictureInPictureMode()) {
                moveTaskToBack(true);
            }
            return;
        }
        super.onBackPressed();
    }

    /** All calls ended: the screen closes. */
    public void release() {
        if (fragment != null) {
            fragment.release();
        }
        fragment = null;
        controller = null;
        focusedModel = null;
        if (!isFinishing()) {
            finishAndRemoveTask();
        }
    }

    @Override
    protected void onDestroy() {
        if (CallManager.instance != null && CallManager.instance.parentActivity == this) {
            CallManager.instance.parentActivity = null;
        }
        super.onDestroy();
    }
}
