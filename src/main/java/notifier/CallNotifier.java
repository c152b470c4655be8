/*
 * Every show posts under one fixed id, so a new show replaces the earlier notification rather than
 * adding a second one. show stores the model in tag and registers the receivers on its first run.
 * The receivers read tag only when an action arrives, so they always act on the model from the
 * latest show. The state picks the channel and the buttons: the popup is offered only while
 * ringing and dismissed in any other state. The constructor creates both channels before any show
 * uses them.
 */
package notifier;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telecom.Call;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.RemoveBroadCastReceiver;
import com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import app.call.CallManager;
import app.call.IncomingCallPopupView;
import app.call.fragment.BaseCallFragment;
import app.common.AppUtils;
import app.common.CallFlags;
import prefs.PrefsManager;

/**
 * The call notification. A ringing call gets a high-priority notification with Answer and Decline
 * (and a full-screen intent to the call screen), and, with the _call_dialog setting on and the
 * overlay permission, the incoming call popup over the current app. A dialled, active or held call
 * gets an ongoing notification with its timer and Hang up. Tapping either opens the call screen
 * (through RemoveBroadCastReceiver). The action buttons reach two receivers registered here:
 * callReceiver (answer, decline) and statusReceiver (hang up); CallManager unregisters them.
 */
public final class CallNotifier {
    public static final String CHANNEL_INCOMING = "incoming_calls";
    public static final String CHANNEL_ONGOING = "ongoing_calls";
    /**
     * Ringing and ongoing notifications share this id, so a call that is answered turns the
     * ringing notification into the ongoing one in place, and cancel removes either one.
     */
    public static final int NOTIFICATION_ID = 4201;
    /**
     * The action intents are set to this package and the receivers are registered
     * RECEIVER_NOT_EXPORTED, so only this app's own broadcasts reach them.
     */
    public static final String ACTION_ANSWER = "com.zentarel.phonecontacts.addressbook.ANSWER_CALL";
    public static final String ACTION_DECLINE = "com.zentarel.phonecontacts.addressbook.DECLINE_CALL";
    public static final String ACTION_HANG_UP = "com.zentarel.phonecontacts.addressbook.HANG_UP_CALL";

    public Context context;
    /**
     * Each receiver is created at most once, by registerReceivers, and stays set afterwards, so
     * later calls to show do not register it a second time.
     */
    public BroadcastReceiver callReceiver;
    public BroadcastReceiver statusReceiver;
    /** The call the notification shows. */
    public Object tag;
    /** Opens the call screen. */
    public PendingIntent pendingIntent;
    /** The kind of the last show (0: a new incoming call, 2: a state change); -5 once released. */
    public int notificationType = -1;
    public IncomingCallPopupView popup;

    public CallNotifier(Context context) {
        this.context = context;
        createChannels();
    }

    /**
     * Runs on every construction; creating a channel whose id already exists does not reset the
     * importance the user chose for it.
     */
    private void createChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) {
            return;
        }
        // HIGH importance lets the ringing notification pop up and sound, while the ongoing
        // channel at LOW stays quiet for as long as the call lasts.
        NotificationChannel incoming = new NotificationChannel(CHANNEL_INCOMING,
                context.getString(R.string.incoming_call), NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel ongoing = new NotificationChannel(CHANNEL_ONGOING,
                context.getString(R.string.ongoing_call), NotificationManager.IMPORTANCE_LOW);
        manager.createNotificationChannel(incoming);
        manager.createNotificationChannel(ongoing);
    }

    /** Shows (or updates) the notification for model's call; a call that has ended cancels it. */
    public void show(int type, CallModel model, boolean withAnimation, CallNotifierListener listener) {
        // With no model or no call, tag and notificationType keep their earlier values and nothing
        // is posted or cancelled.
        if (model == null || model.getCall() == null) {
            return;
        }
        // tag is updated before the ended-state check, so the receivers see the newest model even
        // on the show that cancels.
        notificationType = type;
        tag = model;
        int state = model.getCall().getState();
        if (state == Call.STATE_DISCONNECTED || state == Call.STATE_DISCONNECTING) {
            cancel();
            return;
        }
        // The receivers are registered before anything is posted, so a button tapped right after
        // posting finds its receiver.
        registerReceivers();
        String name = AppUtils.resolveDisplayName(model);
        String number = AppUtils.resolvePhoneNumber(model);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across shows instead of
        // creating a new one each time.
        pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, RemoveBroadCastReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder;
        if (state == Call.STATE_RINGING) {
            builder = new NotificationCompat.Builder(context, CHANNEL_INCOMING)
                    .setSmallIcon(R.drawable.ic_stat_call)
                    .setContentTitle(name)
                    .setContentText(number)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .setFullScreenIntent(CallFlags.createPendingIntent(withAnimation, false), true)
                    .addAction(0, context.getString(R.string.decline), actionIntent(ACTION_DECLINE, 1))
                    .addAction(0, context.getString(R.string.answer), actionIntent(ACTION_ANSWER, 2));
            showPopup(model);
        } else {
            dismissPopup();
            // A call update while no call screen is up opens one (it takes CallManager.pendingModel).
            CallManager manager = CallManager.instance;
            // All three conditions must hold: a manager exists, no call screen is attached to it,
            // and a launch is pending. For example, a dialled call with pendingLaunch set and
            // parentActivity null opens the call screen here.
            if (manager != null && manager.parentActivity == null && manager.pendingLaunch) {
                openCallScreen(context);
            }
            builder = new NotificationCompat.Builder(context, CHANNEL_ONGOING)
                    .setSmallIcon(R.drawable.ic_stat_call)
                    .setContentTitle(name)
                    .setContentText(state == Call.STATE_ACTIVE ? context.getString(R.string.ongoing_call)
                            : BaseCallFragment.stateLabel(state))
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent)
                    .addAction(0, context.getString(R.string.hang_up), actionIntent(ACTION_HANG_UP, 3));
            // The timer counts from the connect time, not from the moment of posting. With no call
            // details, or a connect time of 0, no timer is shown.
            if (state == Call.STATE_ACTIVE && model.getCallDetails() != null && model.getCallDetails().getConnectTimeMillis() > 0) {
                builder.setUsesChronometer(true).setWhen(model.getCallDetails().getConnectTimeMillis());
            }
        }
        // If posting throws SecurityException, no notification appears, but the receivers and the
        // popup from this show stay in place.
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException ignored) {
            // POST_NOTIFICATIONS not granted
        }
    }

    private PendingIntent actionIntent(String action, int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void registerReceivers() {
        if (callReceiver == null) {
            callReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // The model is read from tag at receive time, so Answer and Decline act on the
                    // call that the last show stored.
                    CallModel model = (CallModel) tag;
                    if (model == null || model.getCall() == null) {
                        return;
                    }
                    if (ACTION_ANSWER.equals(intent.getAction())) {
                        CallFlags.answerCall(false, c, model.getCall());
                    } else if (ACTION_DECLINE.equals(intent.getAction())) {
                        CallFlags.rejectCall(c, model.getCall(), null);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_ANSWER);
            filter.addAction(ACTION_DECLINE);
            ContextCompat.registerReceiver(context, callReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        if (statusReceiver == null) {
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    CallModel model = (CallModel) tag;
                    if (model != null && model.getCall() != null) {
                        // Hang up disconnects the tagged call whatever its current state.
                        model.getCall().disconnect();
                    }
                }
            };
            ContextCompat.registerReceiver(context, statusReceiver, new IntentFilter(ACTION_HANG_UP), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /** The popup over the current app, for a ringing call while the screen is on and no call screen is up. */
    private void showPopup(CallModel model) {
        // The _call_dialog setting is on when it was never set. An existing popup also stops this,
        // so repeated ringing shows never stack a second popup.
        if (popup != null || !PrefsManager.getInstance().getBoolean("_call_dialog", true)
                || !Settings.canDrawOverlays(context)) {
            return;
        }
        // When the call screen is already attached, it shows the call itself, so no popup is
        // needed.
        if (CallManager.instance != null && CallManager.instance.parentActivity != null) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // If the power service is unavailable, the popup is still shown; only a known
        // non-interactive screen blocks it.
        if (powerManager != null && !powerManager.isInteractive()) {
            return;
        }
        popup = new IncomingCallPopupView(context);
        popup.call = model;
        popup.show();
    }

    public void dismissPopup() {
        if (popup != null) {
            // A failure inside dismiss is swallowed so that popup is always reset to null, which
            // lets a later ringing call show a new popup.
            try {
                popup.dismiss();
            } catch (Exception ignored) {
            }
            popup = null;
        }
    }

    /** Starts the call screen (ParentCallAcitvity) in its own task. */
    public static void openCallScreen(Context context) {
        Intent intent = new Intent(context, ParentCallAcitvity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, as with the context
        // this notifier holds.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    /** Removes the notification and the popup. */
    public void cancel() {
        // cancel leaves the receivers registered and tag set; unregistering the receivers is
        // CallManager's job.
        dismissPopup();
        try {
            NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
        } catch (Exception ignored) {
        }
    }
}
