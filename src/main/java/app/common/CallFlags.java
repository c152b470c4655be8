package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.telephony.SmsManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity;
import com.zentarel.phonecontacts.addressbook.service.CallService;

import callservice.CallMonitor;

/**
 * The app's actions on calls, with the few flags the call screens share. Answering and rejecting
 * go through android.telecom.Call; new calls go out through TelecomManager.placeCall.
 */
public final class CallFlags {
    /** Set by BlockCallService once it has screened the ringing call, so CallService skips it. */
    public static boolean callScreened = false;
    /** Set when a second call is dialled while one is active, so the screen swaps to it. */
    public static boolean autoSwap = false;
    /** Set when the call overlay appears while the call screen is in picture-in-picture. */
    public static boolean pictureInPicture = false;
    /** The microphone mute last asked for. */
    public static boolean muted = false;

    public static final int CALL_PHONE_REQUEST = 111;

    private CallFlags() {
    }

    public static void setAutoSwap(boolean on) {
        autoSwap = on;
    }

    public static void setPictureInPicture(boolean on) {
        pictureInPicture = on;
    }

    /** Mutes or unmutes the microphone of the current call through the InCallService. */
    public static void setMuted(boolean mute) {
        muted = mute;
        if (CallService.instance != null) {
            CallService.instance.setMuted(mute);
        }
    }

    /**
     * Answers the call as audio. With onSpeaker, the speaker is queued for CallMonitor and the
     * call screen, which switch it on once the call is active.
     */
    public static void answerCall(boolean onSpeaker, Context context, Call call) {
        if (call == null) {
            return;
        }
        if (onSpeaker) {
            CallMonitor.instance.queueTask("PUT_CALL_ON_SPEAKER_TASK");
        }
        call.answer(VideoProfile.STATE_AUDIO_ONLY);
    }

    /** The popup's answer buttons: answers, on the speaker when onSpeaker is set. */
    public static void setBlocked(boolean onSpeaker, Context context, Call call) {
        answerCall(onSpeaker, context, call);
    }

    /** The voice commands' answer: answers, on the speaker when onSpeaker is set. */
    public static void routeCall(boolean onSpeaker, Context context, Call call) {
        answerCall(onSpeaker, context, call);
    }

    /**
     * Rejects a ringing call (disconnects any other) and, when message is not empty, sends it to
     * the caller as an SMS.
     */
    public static void rejectCall(Context context, Call call, String message) {
        if (call == null) {
            return;
        }
        String number = AppUtils.getCallPhoneNumber(call);
        if (call.getState() == Call.STATE_RINGING) {
            call.reject(false, null);
        } else {
            call.disconnect();
        }
        if (message != null && !message.isEmpty() && number != null && !number.isEmpty()) {
            sendSms(context, number, message);
        }
    }

    /** The popup's decline, SMS and block buttons: rejects, sending message when given. */
    public static void respondToCall(Context context, Call call, String message) {
        rejectCall(context, call, message);
    }

    /** The voice commands' reject: rejects, sending message when given. */
    public static void placeCall(Context context, Call call, String message) {
        rejectCall(context, call, message);
    }

    /** A quick response picked on the incoming call screen: rejects and sends it. */
    public static void sendReply(Context context, Call call, String message) {
        rejectCall(context, call, message);
    }

    /** Sends text to number with the platform SmsManager (needs SEND_SMS). */
    public static void sendSms(Context context, String number, String text) {
        Context ctx = context != null ? context : BoloApplication.instance;
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            SmsManager smsManager = ctx.getSystemService(SmsManager.class);
            if (smsManager == null) {
                smsManager = SmsManager.getDefault();
            }
            smsManager.sendTextMessage(number, null, text, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keypad's add-contact card: opens the system's new-contact screen with number filled in,
     * for result 197 (DialerFragment shows the returned "dispName", see savedContactResult); the
     * screen comes back here once saved. From a non-activity context it is started without a result.
     */
    public static void startCall(Context context, String number) {
        Intent intent = new Intent(android.provider.ContactsContract.Intents.Insert.ACTION);
        intent.setType(android.provider.ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, number == null ? "" : number);
        intent.putExtra("finishActivityOnSaveCompleted", true);
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 197);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new-contact screen's result (request 197) as the keypad reads it: the screen returns the
     * saved contact's URI, whose display name goes into "dispName".
     */
    public static Intent savedContactResult(Context context, Intent result) {
        if (result == null || result.getData() == null) {
            return result;
        }
        try (android.database.Cursor cursor = context.getContentResolver().query(result.getData(),
                new String[]{android.provider.ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                result.putExtra("dispName", cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Opens the dial screen (ACTION_DIAL) with number filled in. */
    public static void launchDialer(Context context, String number) {
        startFor(context, Intent.ACTION_DIAL, "tel", number);
    }

    /** Opens the messaging app on a new SMS to number. */
    public static void sendMessage(Context context, String number) {
        startFor(context, Intent.ACTION_SENDTO, "smsto", number);
    }

    /** Starts action on the number's scheme URI (a new task outside an activity). */
    private static void startFor(Context context, String action, String scheme, String number) {
        Intent intent = new Intent(action, Uri.fromParts(scheme, number == null ? "" : number, null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A PendingIntent that opens the call screen (ParentCallAcitvity), used by the call
     * notification and to bring the screen back; the flags travel as extras.
     */
    public static PendingIntent createPendingIntent(boolean withAnimation, boolean fromWindow) {
        Context context = BoloApplication.instance;
        Intent intent = new Intent(context, ParentCallAcitvity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("withAnimation", withAnimation);
        intent.putExtra("fromWindow", fromWindow);
        return PendingIntent.getActivity(context, fromWindow ? 1 : 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
