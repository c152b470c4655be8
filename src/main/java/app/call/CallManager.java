/*
 * Holds the state of one call session: the live CallModel list, the call screen activity, the
 * floating head overlay, the notifier, a user-present receiver, a wake lock and the LED flash
 * flag. CallStateCallback feeds telecom events in through presentCall and updateCallUi. Those
 * either update the open screen or queue a screen launch. onCallRemoved tears everything down once
 * the telecom service reports no calls left. Much of the code reaches the manager through the
 * static instance rather than this, so instance must point at the active manager while calls are
 * in progress.
 */
package app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.PhoneAccountHandle;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity;
import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.zentarel.phonecontacts.addressbook.models.ParentActivityLaunchModel;
import com.zentarel.phonecontacts.addressbook.service.CallService;
import com.zentarel.phonecontacts.addressbook.service.block.BlockCallService;

import app.call.fragment.BaseCallFragment;
import app.call.fragment.CallOverlay;
import app.call.fragment.OutgoingCallFragment;
import app.common.CallFlags;
import app.ui.listeners.ParentCallRunnable;
import app.device.Torch;
import app.announce.CallListController;
import notifier.CallNotifier;

import java.util.ArrayList;
import java.util.Iterator;

public final class CallManager {
    /**
     * Shared singleton that updateCallUi and CallStateCallback.onCallDestroyed read. onCallRemoved
     * sets it to null when the last call goes.
     */
    public static CallManager instance;
    public Context context;
    public FloatingHeadView overlay;
    public BroadcastReceiver receiver;
    /**
     * One CallModel per top-level call. CallStateCallback.onChildrenChanged moves conference
     * members out of this list into their parent's child list.
     */
    public final ArrayList<CallModel> calls = new ArrayList<>();
    /**
     * Created with the manager. It is stopped and set to null when a call turns active or the last
     * call ends, and this class never builds it again.
     */
    public CallListController timerHelper = new CallListController();
    /**
     * Model queued for a call screen that is not open yet. updateCallUi sets it together with a
     * launch model and clears it once the open screen takes a model as its focus.
     */
    public CallModel pendingModel = null;
    /** An outgoing call waiting for SimChooseActivity to pick its account. */
    public CallModel pendingCall = null;
    /**
     * Non-null while a call screen is attached; updateCallUi picks its path on that, and
     * onCallRemoved releases it.
     */
    public ParentCallAcitvity parentActivity = null;
    /**
     * True once a screen launch has been queued. It keeps updateCallUi from replacing the queued
     * launch model until onCallRemoved resets it.
     */
    public boolean pendingLaunch = false;
    public PowerManager.WakeLock wakeLock;
    /**
     * Last handle passed to selectPhoneAccount; cleared on teardown.
     */
    public PhoneAccountHandle phoneAccountHandle;
    public ParentActivityLaunchModel parentActivityLaunchModel;
    /**
     * Set by CallManagerTask kind 0 when blinking starts. stopLedFlash acts only while it is true
     * and then clears it.
     */
    public boolean flashing = false;
    /**
     * Created on first use by presentCall; releaseResources cancels it, unregisters its receivers
     * and drops it.
     */
    public CallNotifier resourceHelper;

    public CallManager() {
    }

    /**
     * Does nothing without a notifier. The context falls back to the application instance so there
     * is an object to unregister on. Each unregister is guarded on its own, because
     * unregisterReceiver throws for a receiver that is not registered, and such a throw must not
     * skip the other receiver or the field resets.
     */
    public final void releaseResources() {
        if (resourceHelper != null) {
            resourceHelper.cancel();
            if (resourceHelper.context == null) {
                resourceHelper.context = BoloApplication.instance;
            }

            try {
                if (resourceHelper.statusReceiver != null) {
                    resourceHelper.context.unregisterReceiver(resourceHelper.statusReceiver);
                }
            } catch (Exception e) {
            }

            try {
                if (resourceHelper.callReceiver != null) {
                    resourceHelper.context.unregisterReceiver(resourceHelper.callReceiver);
                }
            } catch (Exception e) {
            }

            resourceHelper.tag = null;
            resourceHelper.pendingIntent = null;
            resourceHelper.notificationType = -5;
            resourceHelper = null;
        }
    }

    /**
     * Updates the call screen with type 2, starts CallManagerTask kind 2 on a new thread (which
     * runs stopLedFlash), then shows the notifier for the model. Flag b goes to both the screen
     * update and the notifier.
     */
    public final void presentCall(CallModel model, boolean b) {
        updateCallUi(model, 2, b);
        (new Thread(new CallManagerTask(this, 2))).start();
        if (resourceHelper == null) {
            resourceHelper = new CallNotifier(BoloApplication.instance);
        }

        resourceHelper.show(2, model, b, new CallManagerListener(this, 1));
        model.getCallType().equals("CallOut");
    }

    /**
     * Always drops the call's model. The full teardown below runs only when CallService reports no
     * remaining calls, so it needs CallService.instance to be non-null.
     */
    public final void onCallRemoved(Call call) {
        CallModel.removeNewCallModel(this.calls, call);
        if (CallService.instance.getCalls().isEmpty()) {

            // we release all WakeLock and other things here
            try {
                // isHeld is checked first because releasing a reference-counted WakeLock that is
                // not held throws.
                if (wakeLock != null && wakeLock.isHeld()) {
                    PowerManager.WakeLock wakeLock = this.wakeLock;
                    wakeLock.release();
                    this.wakeLock = null;
                }
            } catch (Exception e){}

            BlockCallService.savedRingerMode = -1;
            BlockCallService.savedMusicVolume = -1;
            BlockCallService.savedVolume = -1;

            // close timerHelper
            if (this.timerHelper != null) {
                this.timerHelper.stop();
                // Set to null, not restarted, so the null checks here and in updateCallUi skip it
                // from now on.
                this.timerHelper = null;
            }

            BlockCallService.savedRingerMode = -1;
            BlockCallService.savedMusicVolume = -1;
            BlockCallService.savedVolume = -1;

            if (parentActivity != null) {
                parentActivity.release();
                parentActivity = null;
            }

            this.parentActivityLaunchModel = null;
            this.phoneAccountHandle = null;
            this.context = null;
            this.pendingLaunch = false;

            // From here on, code that goes through CallManager.instance, such as updateCallUi and
            // onCallDestroyed, needs a new manager assigned to it.
            instance = null;

            this.releaseResources();

            // unregister receiver
            try {
                if (receiver != null) {
                    BoloApplication.instance.unregisterReceiver(receiver);
                    receiver = null;
                }
            } catch (Exception e) {
            }

           // close led flash
            try {
                // Torch errors are swallowed so the overlay teardown below still runs.
                stopLedFlash();
            } catch (Exception e) {
            }

            // close overlay
            if (overlay != null) {
                // The view is detached first. windowManager and contentView are then set to null,
                // and OverlayTouchListener checks both before it moves the window.
                overlay.remove();
                overlay.windowManager = null;
                overlay.contentView = null;
                overlay = null;
            }
        }
    }

    /**
     * Sends a model change to the open screen, or, with no screen, either releases the notifier
     * for an ending call or queues one launch. On an OutgoingCallFragment: ringing shows the call
     * overlay, and dialing with exactly two calls turns on auto-swap and shows it. For a top-level
     * call that is not in a conference, an ending call hides or retargets the overlay, active or
     * connecting updates the fragment, and holding shows the overlay only beside an active call.
     * Other fragments, or none, just take the model as their focus.
     */
    public final void updateCallUi(CallModel model, int type, boolean flag) {
        ParentCallAcitvity callActivity = this.parentActivity;
        // break uiUpdate leaves only the screen handling; the active-call cleanup after the block
        // still runs.
        uiUpdate:
        {
            if (callActivity != null) {
                if (model != null) {
                    BaseCallFragment fragment = callActivity.fragment;
                    if (fragment != null && fragment.getClass() == OutgoingCallFragment.class) {
                        if (model.getCall().getState() != Call.STATE_RINGING) {
                            // The else branch below is taken only when exactly two calls exist and
                            // this one is dialing.
                            if (instance.calls.size() != 2 || model.getCall().getState() != Call.STATE_DIALING) {
                                OutgoingCallFragment outgoingCallFragment = (OutgoingCallFragment) callActivity.fragment;
                                // Conference calls and calls with a parent skip this whole block,
                                // including the overlay refresh at its end.
                                if (!model.isPartOfConfressCall() && model.getCall().getParent() == null) {
                                    if (model.getCall().getState() != Call.STATE_DISCONNECTING && model.getCall().getState() != Call.STATE_DISCONNECTED) {
                                        if (model.getCall().getState() != Call.STATE_ACTIVE && model.getCall().getState() != Call.STATE_CONNECTING) {
                                            // Only holding acts here; dialing with other than two
                                            // calls, and any other remaining state, changes
                                            // nothing.
                                            if (model.getCall().getState() == Call.STATE_HOLDING) {
                                                CallOverlay callOverlay = outgoingCallFragment.callOverlay;
                                                if (callOverlay == null) {
                                                    // show the overlay only while another call is active
                                                    boolean hasActiveCall = false;
                                                    // Any model in instance.calls other than this one
                                                    // counts. With A holding and B active the result is
                                                    // true; with A holding alone it is false and no
                                                    // overlay appears.
                                                    for (CallModel other : instance.calls) {
                                                        if (!other.equals(model) && other.getCall().getState() == Call.STATE_ACTIVE) {
                                                            hasActiveCall = true;
                                                            break;
                                                        }
                                                    }
                                                    if (hasActiveCall) {
                                                        // The next line reads the callOverlay that
                                                        // showCallOverlay sets up, and a failure in either
                                                        // call is swallowed, leaving the screen as it was.
                                                        try {
                                                            outgoingCallFragment.showCallOverlay(model);
                                                            outgoingCallFragment.callOverlay.showCall(model);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                } else {
                                                    callOverlay.showCall(model);
                                                }
                                            }
                                        } else {
                                            outgoingCallFragment.onCallStateChanged(model);
                                        }
                                    } else {
                                        // For an ending call: the overlay is hidden with true if
                                        // the ending call is the overlay's call. It is hidden with
                                        // false if an overlay exists and the fragment's own call
                                        // is ending. Otherwise the fragment switches to another
                                        // remaining call, if one is found that it is not already
                                        // showing.
                                        BaseCallFragment overlayFragment = outgoingCallFragment.callOverlay;
                                        CallModel overlayCall;
                                        if (overlayFragment != null && (overlayCall = overlayFragment.callModel) != null && overlayCall.equals(model)) {
                                            outgoingCallFragment.hideCallOverlay(model, true);
                                        } else if (outgoingCallFragment.callOverlay != null && outgoingCallFragment.callModel.equals(model)) {
                                            outgoingCallFragment.hideCallOverlay(model, false);
                                        } else {
                                            CallModel other = OutgoingCallFragment.findOtherCall(model);
                                            if (other != null && !other.equals(outgoingCallFragment.callModel)) {
                                                outgoingCallFragment.onCallStateChanged(other);
                                            }
                                        }
                                    }
                                    CallOverlay overlay = outgoingCallFragment.callOverlay;
                                    if (overlay != null) {
                                        overlay.onCallUpdated(model);
                                    }
                                }
                            } else {
                                CallFlags.setAutoSwap(true);
                                ((OutgoingCallFragment) callActivity.fragment).showCallOverlay(model);
                            }
                        } else {
                            ((OutgoingCallFragment) callActivity.fragment).showCallOverlay(model);
                        }
                        // With two calls and this one ending, the loop stops at the first model
                        // not equal to it. If that call is ringing, the screen switches to it. For
                        // example, active A ends while B rings: focusedModel becomes B and the
                        // pending model is cleared.
                        if (instance.calls.size() == 2 && (model.getCall().getState() == Call.STATE_DISCONNECTING || model.getCall().getState() == Call.STATE_DISCONNECTED)) {
                            Iterator<CallModel> iterator = instance.calls.iterator();
                            CallModel other;
                            do {
                                if (!iterator.hasNext()) {
                                    break uiUpdate;
                                }
                                other = iterator.next();
                            } while (other.equals(model));

                            if (other.getCall().getState() == Call.STATE_RINGING) {
                                callActivity.focusedModel = other;
                                instance.pendingModel = null;
                                callActivity.showIncomingCall();
                            }
                        }
                    } else {
                        // Here the fragment is not an OutgoingCallFragment, or there is none. The
                        // model simply becomes the focus, and the active-call screen is shown only
                        // for an active call.
                        callActivity.focusedModel = model;
                        instance.pendingModel = null;
                        if (model.getCall().getState() == Call.STATE_ACTIVE) {
                            callActivity.showActiveCall();
                        }
                    }
                }
            } else if (model.getCall() != null && (model.getCall().getState() == Call.STATE_DISCONNECTING || model.getCall().getState() == Call.STATE_DISCONNECTED)) {
                releaseResources();
            } else if (!pendingLaunch) {
                pendingLaunch = true;
                this.parentActivityLaunchModel = new ParentActivityLaunchModel(type, flag, false);
                pendingModel = model;
            }
        }

        // Runs after every path through the block. Once any call is active the timer is stopped
        // and dropped, and BlockCallService's saved values are reset.
        if (model.getCall() != null && model.getCall().getState() == Call.STATE_ACTIVE) {
            if (this.timerHelper != null) {
                this.timerHelper.stop();
                this.timerHelper = null;
            }

            BlockCallService.savedRingerMode = -1;
            BlockCallService.savedMusicVolume = -1;
            BlockCallService.savedVolume = -1;
        }
    }

    /**
     * Shows the call screen for model: the call is presented (for a call that is not ringing the
     * notifier opens a screen that is not up yet), then an open screen is brought to the front
     * (ParentCallRunnable 1), or for a ringing call ParentCallAcitvity is started; the new screen
     * takes the queued pendingModel.
     */
    public final void showCallScreen(CallModel model, boolean withAnimation) {
        presentCall(model, withAnimation);
        if (parentActivity != null) {
            new Handler(Looper.getMainLooper()).post(new ParentCallRunnable(parentActivity, 1));
        } else if (model.getCall() != null && model.getCall().getState() == Call.STATE_RINGING) {
            CallNotifier.openCallScreen(context != null ? context : BoloApplication.instance);
        }
    }

    /**
     * Stops only the blinking that CallManagerTask kind 0 started. It cancels the Torch timer,
     * turns the torch off, calls startBlinking(1) and clears flashing. If Torch.instance is
     * missing it is built from this.context.
     */
    public final void stopLedFlash() {
        if (this.flashing) {
            Context context = this.context;
            if (Torch.instance == null) {
                Torch.instance = new Torch(context);
            }

            Torch torch = Torch.instance;
            if (torch.timer != null) {
                torch.timer.cancel();
            }

            if (torch.torchOn) {
                torch.setTorch(false);
            }

            torch.setTorch(false);
            if (Torch.instance == null) {
                Torch.instance = new Torch(context);
            }

            Torch.instance.startBlinking(1);
            this.flashing = false;
        }
    }

    /**
     * Stores the handle and passes it to the call's phoneAccountSelected with setDefault false.
     * With no model given, it uses the model of the first telecom call that is neither
     * disconnected nor disconnecting. If that lookup in calls finds no model, nothing is sent.
     */
    public final void selectPhoneAccount(PhoneAccountHandle phoneAccountHandle, CallModel model) {

        this.phoneAccountHandle = phoneAccountHandle;
        if (model == null) {
            // we have to select the phone account for the available call
            if (CallService.instance != null && CallService.instance.getCalls().size() > 0) {
                for (Call call : CallService.instance.getCalls()) {
                    if (call.getState() != Call.STATE_DISCONNECTED && call.getState() != Call.STATE_DISCONNECTING) {
                        model = CallModel.callModelForCall(calls, call);
                        break;
                    }
                }
            }
        }

        if (model == null) {
            return;
        }

        model.getCall().phoneAccountSelected(phoneAccountHandle, false);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
