/*
 * Decides for each call the system adds whether to reject it or hand it to the shared CallManager.
 * A ringing call is rejected when its number is on the blocklist or when it has no contact name
 * and the unknown-caller setting is on. Otherwise a CallModel joins CallManager.instance.calls and
 * gets a CallStateCallback, and the call's state chooses SIM selection, the outgoing call screen
 * or the incoming ring path. The static instance and hasActiveCall are shared with
 * BlockCallService, which may clear the flag while screening. Removed calls and audio route
 * changes go out as the local broadcasts "CallDisconnected" and "CallAudioRouteChanged".
 */
package com.zentarel.phonecontacts.addressbook.service;

import android.app.KeyguardManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.telecom.PhoneAccountHandle;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity;
import com.zentarel.phonecontacts.addressbook.activity.SimChooseActivity;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import app.common.AppUtils;
import app.common.CallFlags;

import app.store.BlockManager;

import app.call.CallActionTask;
import app.call.CallManager;
import app.call.CallManagerListener;
import app.call.CallManagerTask;
import app.call.CallStateCallback;

import java.util.Objects;

import notifier.CallNotifier;

import base.DelayedAction;

import prefs.PrefsManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class CallService extends InCallService {
    /**
     * Set in both onCreate and onCallAdded, so other classes can reach the running service through
     * it.
     */
    public static CallService instance;
    /**
     * Set true for each added call and recomputed in onCallRemoved from the calls that remain;
     * BlockCallService also sets it false when it screens a call.
     */
    public boolean hasActiveCall = false;



    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);

        hasActiveCall = true;
        instance = this;

        String phoneNumber = AppUtils.getCallPhoneNumber(call);
        // A null or empty name is what marks the caller as unknown in the block test below.
        String contactName = app.util2.AppUtils.lookupContactName(BoloApplication.instance, phoneNumber);

        final Call callLocal = call;

        // The blocklist test needs a ringing call not already screened by BlockCallService, which
        // sets CallFlags.callScreened. The unknown-caller test needs a ringing call whose number
        // has no contact name.
        boolean shouldBlockUnknown = PrefsManager.getInstance().getBoolean("block_unknown_caller", false);

        // Block if: blocked number OR (unknown caller AND setting enabled)
        // A number is "unknown" if there's no contact found (contactName is null or empty)
        boolean shouldBlock = (phoneNumber != null && !CallFlags.callScreened &&
                call.getState() == Call.STATE_RINGING && BlockManager.isBlocked(this, phoneNumber)) ||
                (shouldBlockUnknown && call.getState() == Call.STATE_RINGING && (contactName == null || contactName.isEmpty()));

        // The ring stream is muted before the reject so the phone stays silent, and unmuted after
        // the try block whether or not a step inside it threw.
        if (shouldBlock) {
            try {
                final AudioManager audioManager = (AudioManager) BoloApplication.instance.getSystemService(AUDIO_SERVICE);
                assert audioManager != null;
                audioManager.setStreamMute(AudioManager.STREAM_RING, true);
                // Passing false and null declines the call without sending a text reply.
                callLocal.reject(false, null);

                TelephonyManager tm = (TelephonyManager) BoloApplication.instance.getSystemService(TELEPHONY_SERVICE);
                // getITelephony is not public on TelephonyManager, so it is reached by reflection;
                // any failure here, including a missing method, lands in the catch and is only
                // logged.
                Class<?> c = Class.forName(tm.getClass().getName());
                Method m = c.getDeclaredMethod("getITelephony");
                m.setAccessible(true);
                // Get the internal ITelephony object
                Objects.requireNonNull(m.invoke(tm));
                Objects.requireNonNull(m.invoke(tm));
            } catch (Exception e) {
                Log.w("CallService", "Error in blocking call", e);
            }
            ((AudioManager) BoloApplication.instance.getSystemService(AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_RING, false);

        }

        else {
            CallModel callModel = null;
            // The first call after no manager exists creates it, starts a kind 1 CallManagerTask
            // and sets its context to this service; that first call's model is added here so a
            // ringing call also starts the ringing timer.
            if (CallManager.instance == null) {
                CallManager.instance = new CallManager();
                new Thread(new CallManagerTask(CallManager.instance, 1)).start();
                CallManager.instance.context = this;

                callModel = CallModel.addNewCallModel(CallManager.instance.calls, callLocal);
                if (callModel.getCall().getState() == Call.STATE_RINGING) {
                    CallManager.instance.timerHelper.startRinging(this, callModel);
                }

            }
            // When the manager already existed, callModel is still null here, so each onCallAdded
            // adds exactly one model.
            if (callModel == null) {
                callModel = CallModel.addNewCallModel(CallManager.instance.calls, callLocal);
            }
            CallManager manager = CallManager.instance;
            if (callModel.getCall() != null) {
                // The callback holds the manager, so later state changes of this call reach it.
                callModel.getCall().registerCallback(new CallStateCallback(manager));
            }
            // In this state the system waits for a SIM choice; a handle remembered from an earlier
            // incoming call is reused, otherwise the model is parked in pendingCall and
            // SimChooseActivity is opened from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (callModel.getCall() != null && callModel.getCall().getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                PhoneAccountHandle accountHandle = manager.phoneAccountHandle;
                if (accountHandle != null) {
                    manager.selectPhoneAccount(accountHandle, callModel);
                } else {
                    // no account remembered yet: let the user choose a SIM
                    Intent intent = new Intent(BoloApplication.instance, SimChooseActivity.class);
                    manager.pendingCall = callModel;
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BoloApplication.instance.startActivity(intent);
                }
            } else if (callModel.getCall() != null && callModel.getCall().getState() != Call.STATE_RINGING) {
                // Of the other non-ringing states only dialing and connecting open the call
                // screen, with false as the second argument where the ringing path passes true.
                int state = callModel.getCall().getState();
                if (state == Call.STATE_DIALING || state == Call.STATE_CONNECTING) {
                    manager.showCallScreen(callModel, false);
                }
            } else {
                if (callModel.getCall() != null) {
                    // incoming call: open the call screen when the device is asleep or locked
                    if (!((PowerManager) manager.context.getSystemService(POWER_SERVICE)).isInteractive()) {
                        Intent intent = new Intent(manager.context, ParentCallAcitvity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        manager.context.startActivity(intent);
                    } else if (((KeyguardManager) manager.context.getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                        Intent intent = new Intent(manager.context, ParentCallAcitvity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        manager.context.startActivity(intent);
                    }
                }
                callModel.setCallType("CallIn");
                ArrayList<?> calls = manager.calls;
                // With more than one tracked call, for example a second call arriving during an
                // active one so the size is 2, the new call goes straight to the call screen; with
                // one call the notifier is created on first use and shown, and the action and
                // manager tasks are started.
                if (calls.size() > 1) {
                    calls.size();
                    manager.showCallScreen(callModel, true);
                } else {
                    if (callModel.getCall() != null) {
                        if (manager.resourceHelper == null) {
                            manager.resourceHelper = new CallNotifier(BoloApplication.instance);
                        }
                        manager.resourceHelper.show(0, callModel, true, new CallManagerListener(manager, 0));
                    }
                    if (callModel.getCall() != null) {
                        new Thread(new CallActionTask(manager, callModel, 1)).start();
                        new Thread(new CallManagerTask(manager, 0)).start();
                    }
                    // Remembering this call's account lets a later call waiting for SIM selection
                    // reuse it in the branch above.
                    manager.phoneAccountHandle = callModel.getCallDetails().getAccountHandle();
                }
            }

            // Runs DelayedAction kind 1 200 ms later on the current thread's looper.
            new Handler().postDelayed(new DelayedAction(this, 1), 200);
        }
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        // A single flag for all calls, cleared only when no other calls remain.
        hasActiveCall = !getCalls().isEmpty();


        // CallManager is only created in onCallAdded, so it can still be null here.
        if (CallManager.instance != null) {
            CallManager.instance.onCallRemoved(call);
        }

        // Only receivers registered with LocalBroadcastManager in this process get this broadcast.
        Intent intent = new Intent("CallDisconnected");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        // The broadcast carries no extras, so receivers must read the current audio state
        // themselves.
        Intent intent = new Intent("CallAudioRouteChanged");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


    @Override
    public void onSilenceRinger() {
        super.onSilenceRinger();
        // Silencing is forwarded to the ringing timer only when both the manager and its
        // timerHelper exist; otherwise the request has no further effect.
        if (CallManager.instance != null && CallManager.instance.timerHelper != null)
            CallManager.instance.timerHelper.silenceRinger();
    }

}
