package app.audio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.TelecomManager;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.service.CallService;

import app.call.CallManager;
import app.common.CallFlags;
import app.ui.listeners.CallUiTask;

/**
 * Audio during calls: the speaker route, the ringer's mute and volume, and answering or ending a
 * ringing call when no telecom Call object is at hand.
 */
public final class AudioSettings {
    /** True while the ringer has been muted from the incoming call popup. */
    public static boolean ringerMuted = false;

    private AudioSettings() {
    }

    private static AudioManager audioManager(Context context) {
        Context ctx = context != null ? context : BoloApplication.instance;
        return (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Routes the current call to the speaker (through the InCallService when it runs). */
    public static void enableSpeaker(Context context) {
        if (CallService.instance != null) {
            CallService.instance.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
        } else {
            audioManager(context).setSpeakerphoneOn(true);
        }
    }

    /** A queued speaker request, applied once the call screen is bound. */
    public static void apply(Context context) {
        enableSpeaker(context);
    }

    /** A speaker request retried while Bluetooth holds the route. */
    public static void applySpeaker(Context context) {
        enableSpeaker(context);
    }

    /**
     * Mutes the ringer, or unmutes it when already muted, stops the caller-name announcer, and
     * tells the popup through the local "PhoneInMuteBroadcast" (extra "isMute").
     */
    public static void toggleMute() {
        Context context = BoloApplication.instance;
        AudioManager audioManager = audioManager(context);
        ringerMuted = !ringerMuted;
        try {
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                    ringerMuted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        } catch (Exception ignored) {
        }
        if (ringerMuted && CallManager.instance != null && CallManager.instance.timerHelper != null) {
            CallManager.instance.timerHelper.silenceRinger();
        }
        if (ringerMuted && CallService.instance != null) {
            try {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                telecomManager.silenceRinger();
            } catch (SecurityException ignored) {
            }
        }
        Intent intent = new Intent("PhoneInMuteBroadcast");
        intent.putExtra("isMute", ringerMuted);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Silences the ringing call (voice command): the ringer stream is muted until the call ends. */
    public static void resetAudio() {
        if (!ringerMuted) {
            toggleMute();
        }
    }

    /** The ring stream's volume. */
    public static int getCurrentVolume(Context context) {
        return audioManager(context).getStreamVolume(AudioManager.STREAM_RING);
    }

    /** The ring stream's volume, saved by the screening service before a call rings. */
    public static int getVolume(Context context) {
        return getCurrentVolume(context);
    }

    public static int getStreamVolume(int stream, Context context) {
        return audioManager(context).getStreamVolume(stream);
    }

    /** Sets the ring stream's volume; a value below zero changes nothing. */
    public static void applyVolume(int volume, Context context) {
        if (volume < 0) {
            return;
        }
        try {
            AudioManager audioManager = audioManager(context);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, Math.min(volume, max), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Answers the ringing call. Without a Call it asks telecom (ANSWER_PHONE_CALLS), and without
     * that permission it sends a headset-hook press (CallUiTask 15).
     */
    public static void update(Context context, Call call) {
        Context ctx = context != null ? context : BoloApplication.instance;
        if (call != null) {
            CallFlags.answerCall(false, ctx, call);
            return;
        }
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
            try {
                ((TelecomManager) ctx.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
                return;
            } catch (SecurityException ignored) {
            }
        }
        new Handler(Looper.getMainLooper()).post(new CallUiTask(audioManager(ctx), 15));
    }

    /**
     * Ends the ringing call, sending message when given. Without a Call it asks telecom to end
     * the call (ANSWER_PHONE_CALLS), as when the app is not the default dialer.
     */
    public static void startCallScreen(Context context, Call call, String message) {
        Context ctx = context != null ? context : BoloApplication.instance;
        if (call != null) {
            CallFlags.rejectCall(ctx, call, message);
            return;
        }
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
            try {
                ((TelecomManager) ctx.getSystemService(Context.TELECOM_SERVICE)).endCall();
            } catch (SecurityException ignored) {
            }
        }
    }
}
