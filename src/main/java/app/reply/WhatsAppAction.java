package app.reply;

import android.app.Notification;
import android.app.RemoteInput;

import androidx.core.app.NotificationCompat;

/**
 * The reply action of a WhatsApp notification, kept so the incoming call popup can answer the
 * caller's chat: either the compat action with its remote inputs, or the platform action.
 */
public final class WhatsAppAction {
    public NotificationCompat.Action compatAction;
    public androidx.core.app.RemoteInput[] compatRemoteInputs;
    public Notification.Action notificationAction;
    public RemoteInput[] remoteInputs;

    public WhatsAppAction(Notification.Action notificationAction, RemoteInput[] remoteInputs) {
        this.notificationAction = notificationAction;
        this.remoteInputs = remoteInputs;
    }

    public WhatsAppAction(NotificationCompat.Action compatAction, androidx.core.app.RemoteInput[] compatRemoteInputs) {
        this.compatAction = compatAction;
        this.compatRemoteInputs = compatRemoteInputs;
    }
}
