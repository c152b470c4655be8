package com.zentarel.phonecontacts.addressbook.service.notification;

import android.app.Notification;
import android.app.RemoteInput;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import app.common.AppUtils;
import app.reply.WhatsAppAction;
import tracking.AppTracker;

/**
 * Watches WhatsApp notifications and keeps the reply action of each, so the incoming call popup
 * can send the auto-reply into the caller's chat. For each notification key, AppTracker.cache holds
 * the reply action under every normalized number of the sender (looked up by the notification
 * title, the contact's name); pendingKeys lists the keys, newest last.
 */
public class BoloNotificationListenerService extends NotificationListenerService {
    public static final LinkedHashSet<String> pendingKeys = new LinkedHashSet<>();

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        if (sbn == null || !isWhatsApp(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        if (notification == null || notification.actions == null) {
            return;
        }
        WhatsAppAction replyAction = null;
        for (Notification.Action action : notification.actions) {
            RemoteInput[] inputs = action.getRemoteInputs();
            if (inputs != null && inputs.length > 0) {
                replyAction = new WhatsAppAction(action, inputs);
                break;
            }
        }
        if (replyAction == null) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        if (title == null) {
            return;
        }
        HashMap<String, WhatsAppAction> bySender = new HashMap<>();
        ArrayList<String> numbers = app.util2.AppUtils.lookupContactNumbers(this, title.toString());
        if (numbers != null) {
            for (String number : numbers) {
                bySender.put(AppUtils.normalizePhoneNumber(this, number), replyAction);
            }
        }
        // An unsaved sender shows the number itself as the title.
        bySender.put(AppUtils.normalizePhoneNumber(this, title.toString()), replyAction);

        AppTracker tracker = AppTracker.getInstance(this);
        if (tracker.cache == null) {
            tracker.cache = new HashMap<>();
        }
        tracker.cache.put(sbn.getKey(), bySender);
        pendingKeys.remove(sbn.getKey());
        pendingKeys.add(sbn.getKey());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        if (sbn == null) {
            return;
        }
        pendingKeys.remove(sbn.getKey());
        AppTracker tracker = AppTracker.getInstance(this);
        if (tracker.cache != null) {
            tracker.cache.remove(sbn.getKey());
        }
    }

    private static boolean isWhatsApp(String packageName) {
        return "com.whatsapp".equals(packageName) || "com.whatsapp.w4b".equals(packageName);
    }
}
