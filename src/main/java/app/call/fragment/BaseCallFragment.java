package app.call.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import app.audio.AudioSettings;
import app.call.res.ViewIds;
import app.ui.listeners.CallUiTask;
import app.util3.TaskRunnable;

/**
 * Base of the call screens (IncomingCallFragment, OutgoingCallFragment) and of the second-call
 * bar (CallOverlay): the call it shows, the caller's name, number, SIM and photo views (also their
 * picture-in-picture copies), the call state and timer, and the audio-route receiver.
 */
public class BaseCallFragment extends Fragment {
    public Context context;
    public CallModel callModel;
    public View rootView;

    public TextView userName;
    public TextView phoneNumber;
    public TextView letterName;
    public ImageView userImage;
    public TextView simName;
    public AppCompatImageView simIcon;
    public RelativeLayout simLayout;
    public FrameLayout logoFrame;
    public AppCompatImageView bgImage;
    public TextView statusView;
    public Chronometer callTimer;

    public TextView pipName;
    public TextView pipNumber;
    public Chronometer pipChronometer;
    public ImageView pipUserImage;

    public ImageView addNewIcon;
    public ImageView confIcon;
    public TextView confLabel;
    public TextView addCallLabel;

    /** The main call actions, hidden while a second call is shown. */
    public View callActionsView;
    /** The view whose marquee starts once the caller is shown (CallUiTask 4). */
    public View selectedView;
    /** True while the call is active or held, so another call may be added. */
    public boolean canDial = false;
    public BroadcastReceiver routeReceiver;

    /** Keeps the context and the call to show. */
    public void setup(Context context, CallModel callModel) {
        this.context = context;
        this.callModel = callModel;
    }

    public void onCallSetup(Context context, CallModel callModel) {
        setup(context, callModel);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        this.callActionsView = view.findViewById(ViewIds.linAddCall);
        this.statusView = view.findViewById(ViewIds.txt_call_status);
        setupViews();
        startBackgroundTask();
    }

    /** Finds and wires the screen's views (IncomingCallFragment). */
    public void setupViews() {
    }

    /** Binds the screen off the creating call (OutgoingCallFragment, CallOverlay). */
    public void startBackgroundTask() {
    }

    /**
     * Shows model: SIM label, state and timer, then name, number and photo (TaskRunnable 28, which
     * resolves them from the contacts and hands the photo to showAvatar).
     */
    public void bindCallModel(CallModel model) {
        if (model == null) {
            return;
        }
        this.callModel = model;
        String sim = model.getSim();
        if (simName != null) {
            simName.setText(sim == null ? "" : sim);
        }
        if (simLayout != null) {
            simLayout.setVisibility(sim == null || sim.isEmpty() ? View.GONE : View.VISIBLE);
        }
        updateState(model);
        new TaskRunnable(28, this, model).run();
        if (userName != null) {
            selectedView = userName;
            new Handler(Looper.getMainLooper()).postDelayed(new CallUiTask(this, 4), 1000);
        }
    }

    public void setDisplayName(String name) {
        if (userName != null) {
            userName.setText(name);
        }
        if (pipName != null) {
            pipName.setText(name);
        }
    }

    public void setPhoneNumber(String number) {
        if (phoneNumber != null) {
            phoneNumber.setText(number);
        }
        if (pipNumber != null) {
            pipNumber.setText(number);
        }
    }

    /** After name and number are set: an unknown caller shows the number alone. */
    public void refreshViews() {
        if (userName == null || phoneNumber == null) {
            return;
        }
        String unknown = BoloApplication.instance.getString(R.string.unknown);
        CharSequence name = userName.getText();
        if (name == null || name.length() == 0 || unknown.contentEquals(name)) {
            userName.setText(phoneNumber.getText());
            phoneNumber.setVisibility(View.GONE);
        } else {
            phoneNumber.setVisibility(View.VISIBLE);
        }
    }

    /** The caller's photo, or with none the initial to show instead (TaskRunnable 27). */
    public void showAvatar(Bitmap bitmap, String initial) {
        updatePhoto(bitmap, initial);
    }

    public void updatePhoto(Bitmap bitmap, String initial) {
        onAvatarLoaded(bitmap, initial);
    }

    public void onAvatarLoaded(Bitmap bitmap, String initial) {
        if (bitmap != null) {
            if (userImage != null) {
                userImage.setImageBitmap(bitmap);
            }
            if (pipUserImage != null) {
                pipUserImage.setImageBitmap(bitmap);
            }
            if (letterName != null) {
                letterName.setVisibility(View.GONE);
            }
        } else if (letterName != null) {
            letterName.setVisibility(View.VISIBLE);
            letterName.setText(initial == null ? "" : initial.toUpperCase());
        }
    }

    public void onStatusChanged(String status) {
        if (statusView != null) {
            statusView.setText(status);
        }
    }

    public void onTextUpdated(String text) {
        onStatusChanged(text);
    }

    /** The shown call changed state: rebinds it and its timer. */
    public void onCallStateChanged(CallModel model) {
        if (model == null) {
            return;
        }
        bindCallModel(model);
    }

    /** A change of model: when it is the shown call, its state and timer are refreshed. */
    public void onCallUpdated(CallModel model) {
        if (model != null && model.equals(callModel)) {
            updateState(model);
        }
    }

    /** State label, timer and canDial of model's call. */
    public void updateState(CallModel model) {
        Call call = model.getCall();
        int state = call == null ? Call.STATE_NEW : call.getState();
        canDial = state == Call.STATE_ACTIVE || state == Call.STATE_HOLDING;
        if (state == Call.STATE_ACTIVE) {
            long base = model.getBaseTime();
            if (callTimer != null) {
                callTimer.setBase(base);
                callTimer.setVisibility(View.VISIBLE);
                callTimer.start();
            }
            if (pipChronometer != null) {
                pipChronometer.setBase(base);
                pipChronometer.start();
            }
        } else if (callTimer != null) {
            callTimer.stop();
        }
        onStatusChanged(stateLabel(state));
    }

    /** The words shown for a call state ("" while active, where the timer runs). */
    public static String stateLabel(int state) {
        Context context = BoloApplication.instance;
        switch (state) {
            case Call.STATE_ACTIVE:
                return "";
            case Call.STATE_RINGING:
                return context.getString(R.string.incoming_call);
            case Call.STATE_HOLDING:
                return context.getString(R.string.on_hold);
            case Call.STATE_DISCONNECTING:
            case Call.STATE_DISCONNECTED:
                return context.getString(R.string.call_ended);
            default:
                return context.getString(R.string.dialing);
        }
    }

    /** Listens for the local audio-route broadcasts of filter; they reach onAudioRouteChanged. */
    public void registerRouteReceiver(IntentFilter filter) {
        Context ctx = context != null ? context : BoloApplication.instance;
        if (routeReceiver != null) {
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(routeReceiver);
        }
        routeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onAudioRouteChanged(intent);
            }
        };
        LocalBroadcastManager.getInstance(ctx).registerReceiver(routeReceiver, filter);
    }

    public void onAudioRouteChanged(Intent intent) {
    }

    /** The ringer muted from the popup is unmuted once the call screen is up. */
    public static void resetAudioState() {
        if (AudioSettings.ringerMuted) {
            AudioSettings.ringerMuted = false;
            try {
                AudioManager audioManager = (AudioManager) BoloApplication.instance.getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
            } catch (Exception ignored) {
            }
        }
    }

    public void release() {
        releaseResources();
    }

    /** Stops the timers and the route receiver. */
    public void releaseResources() {
        if (callTimer != null) {
            callTimer.stop();
        }
        if (pipChronometer != null) {
            pipChronometer.stop();
        }
        if (routeReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(BoloApplication.instance).unregisterReceiver(routeReceiver);
            } catch (Exception ignored) {
            }
            routeReceiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        releaseResources();
        super.onDestroyView();
    }
}
