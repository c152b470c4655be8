/*
 * Overlay shown for an incoming call, with the caller's name or photo, several action buttons and
 * an expand control. createView inflates the popup layout and keeps it as rootView, and bindViews
 * hands the view to a MultiRunnable on a new thread. onClick routes each tapped view: some act at
 * once on the call or audio, while others call animateOut. animateOut grows the window to full
 * height and posts an animation whose AnimationEndListener decides what follows. dismiss
 * unregisters callCallback and clears references before unbind.
 */
package app.call;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.Call;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;
import com.zentarel.phonecontacts.addressbook.custom.CircleRippleView;
import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.zentarel.phonecontacts.addressbook.service.notification.BoloNotificationListenerService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Iterator;

import app.ads.AppPrefs;
import app.audio.AudioSettings;
import app.call.res.ViewIds;
import app.common.AppUtils;
import app.common.CallFlags;

import app.overlay.OverlayWindow;

import receivers.ChangeReceiver;
import androidx.core.app.NotificationCompat;
import app.reply.WhatsAppAction;
import tracking.AppTracker;

public final class IncomingCallPopupView extends OverlayWindow implements View.OnClickListener {
    public LinearLayout actionsLayout;
    public TextView callerName;
    public CallModel call;
    /**
     * Removed from the local broadcast manager in dismiss.
     */
    public final ChangeReceiver callCallback = new ChangeReceiver(this, 11);
    public ImageView callButton;
    public CircleImageView avatar;
    public FrameLayout frameLayout;
    public View rootView;
    /**
     * Runs only when the slide view and window params exist. Height -1 (MATCH_PARENT) is applied
     * to the window first so the overlay fills the screen height. The animation is then posted to
     * the slide view so it runs on the UI thread after that update, and the given listener runs
     * when it ends. The slide view also gets a CallActionListener of kind 1, so a later tap on it
     * clears the mute flag.
     */
    public final void animateOut(AnimatorListenerAdapter animatorListenerAdapter) {
        if (slideView != null && windowParams != null) {
            slideView.setOnClickListener(new CallActionListener(this, 1));
            this.windowParams.height = -1;
            windowManager.updateViewLayout(this.rootView, this.windowParams);
            slideView.post(new MultiRunnable(3, this, animatorListenerAdapter));
        }
    }

    @Override
    public final View createView(LayoutInflater layoutInflater) {
        this.rootView = layoutInflater.inflate(R.layout.incoming_call_popup, null, false);
        return this.rootView;
    }

    @Override
    public final void bindViews(View view) {
        // The views are bound on a background thread through MultiRunnable kind 4, so the widget
        // fields may still be null right after bindViews returns.
        new Thread(new MultiRunnable(4, this, view)).start();
    }

    /**
     * Scales the image from its current scale to 1.2 and back (REVERSE mode), 800 ms per leg. For
     * example, repeatCount 3 plays four legs, 1 to 1.2 to 1 to 1.2 to 1, taking 3.2 s and ending
     * at normal size.
     */
    public static void startPulse(int repeatCount, ImageView photoicon) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(photoicon, scaleX, scaleY);
        objectAnimator.setDuration(800L);
        objectAnimator.setRepeatCount(repeatCount);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
    }

    public TextView durationText;
    public final void setCallerInfo(Bitmap bitmap, String str) {
        // Does nothing when both are null. A bitmap with no name shows the photo and hides the
        // name, and a name with no bitmap shows the name. When both are given neither branch runs,
        // so the views keep what they had.
        if (bitmap != null || str != null) {
            if (str == null) {
                avatar.setImageBitmap(bitmap);
                callerName.setVisibility(View.GONE);
            }
            if (bitmap == null) {
                callerName.setVisibility(View.VISIBLE);
                callerName.setText(str);
            }
        }
    }

    public CircleRippleView rippleView;
    public final void dismiss() {
        // Any exception from unregistering is ignored, so dismiss always goes on to clear the
        // fields and unbind.
        try {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(BoloApplication.instance).unregisterReceiver(callCallback);
        } catch (Exception unused) {
        }
        context = null;
        this.windowParams = null;
        this.frameLayout = null;
        this.rippleView = null;
        unbind();
    }

    public LinearLayout slideView;
    public LinearLayout popLayout;
    /**
     * Tracks whether popLayout is showing; taps on the pop_tap view toggle it.
     */
    public boolean popVisible = false;

    public LinearLayout bottomLayout;
    public LinearLayout topLayout;

    public View messageButton;
    public LinearLayout whatsappButton;
    public ImageView photoIcon;

    @Override
    public final void animateDismiss() {
        animateOut(new AnimationEndListener(this, 2));
    }

    @Override
    public final void onClick(View view) {
        // The pop_tap toggle does not return, so the same click is still compared with the other
        // buttons below.
        if (view.getId() == ViewIds.pop_tap) {
            if (popVisible) {
                popVisible = false;
                popLayout.setVisibility(View.GONE);
            } else {
                popLayout.setVisibility(View.VISIBLE);
                popVisible = true;
            }
        }
        AnimatorListenerAdapter animationEndListener;
        // Expand leads to kind 0 after the exit animation, which clears the blocked flag and
        // presents the call. A tap on rootView leads to kind 1, which refreshes the call UI. The
        // other buttons act at once and return without animating.
        if (view.equals(expandButton)) {
            animationEndListener = new AnimationEndListener(this, 0);
        } else {
            boolean equals = view.equals(callButton);
            HashMap packageapp = null;
            if (equals) {
                CallFlags.respondToCall(context, call.getCall(), null);
                return;
            } else if (view.equals(muteButton)) {
                AudioSettings.toggleMute();
                return;
            } else {
                if (!view.equals(rootView)) {
                    if (view.equals(messageButton)) {
                        AudioSettings.toggleMute();
                        return;
                    } else if (view.equals(whatsappButton)) {
                        // The call is responded to first with no message; the auto reply is then
                        // sent through WhatsApp.
                        CallFlags.respondToCall(context, call.getCall(), null);
                        Call call2 = this.call.getCall();
                        String autoReply = SettingsActivity.getAutoReply(BoloApplication.instance);
                        try {
                            // Walks the pending notification keys in order and keeps the first
                            // per-key map the tracker cache holds; that map is looked up by the
                            // normalized caller number below. Any exception leaves packageapp
                            // null, which falls through to opening a chat.
                            AppTracker instance = AppTracker.getInstance(BoloApplication.instance);
                            if (instance.cache == null) {
                                instance.cache = new HashMap<>();
                            }
                            HashMap map = instance.cache;
                            Iterator it = BoloNotificationListenerService.pendingKeys.iterator();
                            // The loop body is empty: the condition itself fetches each map and
                            // stops at the first non-null one.
                            while (it.hasNext() && (packageapp = (HashMap) map.get(it.next())) == null) {
                            }
                        } catch (Exception unused) {
                        }
                        // Reply through a pending WhatsApp notification of this caller if there is one
                        boolean sent = false;
                        if (packageapp != null) {
                            // The key is the caller's number normalized the same way as in the
                            // fallback below; a miss means no reply action exists for this caller.
                            WhatsAppAction replyAction = (WhatsAppAction) packageapp.get(AppUtils.normalizePhoneNumber(BoloApplication.instance, AppUtils.getCallPhoneNumber(call2)));
                            if (replyAction != null) {
                                try {
                                    androidx.core.app.RemoteInput[] compatInputs;
                                    // The compat action and inputs are preferred, and the platform
                                    // Notification.Action path is used only when either compat
                                    // field is null. Every remote input gets the same auto-reply
                                    // text under its result key, and the filled intent goes out
                                    // through the action's pending intent.
                                    if (replyAction.compatAction != null && (compatInputs = replyAction.compatRemoteInputs) != null) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        for (androidx.core.app.RemoteInput input : compatInputs) {
                                            bundle.putCharSequence(input.getResultKey(), autoReply);
                                        }
                                        androidx.core.app.RemoteInput.addResultsToIntent(compatInputs, intent, bundle);
                                        NotificationCompat.Action compatAction = replyAction.compatAction;
                                        if (compatAction != null) {
                                            compatAction.actionIntent.send(BoloApplication.instance, 0, intent);
                                            sent = true;
                                        }
                                    } else {
                                        Notification.Action notificationAction = replyAction.notificationAction;
                                        RemoteInput[] remoteInputs = replyAction.remoteInputs;
                                        if (notificationAction != null && remoteInputs != null) {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            for (RemoteInput input : remoteInputs) {
                                                bundle.putCharSequence(input.getResultKey(), autoReply);
                                            }
                                            RemoteInput.addResultsToIntent(remoteInputs, intent, bundle);
                                            notificationAction.actionIntent.send(BoloApplication.instance, 0, intent);
                                            sent = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failed send leaves sent false, so the chat-opening
                                    // fallback below still runs.
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (sent) {
                            Toast.makeText(BoloApplication.instance, "Whatsapp sent", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Otherwise open a WhatsApp chat with the caller
                        Context appContext = BoloApplication.instance;
                        String phoneNumber = AppUtils.resolvePhoneNumber(this.call);
                        String message = SettingsActivity.getAutoReply(BoloApplication.instance);
                        new AppPrefs(appContext).setAppOn(true);
                        String normalized = AppUtils.normalizePhoneNumber(BoloApplication.instance, phoneNumber);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.whatsapp");
                        // The reply text is URL-encoded into the text parameter, so a reply of
                        // "Busy now" becomes Busy%20now; with no reply only the phone parameter is
                        // set.
                        intent.setData(Uri.parse(message != null
                                ? "https://api.whatsapp.com/send?phone=" + normalized + "&text=" + Uri.encode(message)
                                : "https://api.whatsapp.com/send?phone=" + normalized));
                        // The intent is restricted to the WhatsApp package, so resolveActivity
                        // returns null when that app is absent, and a toast is shown instead.
                        if (intent.resolveActivity(appContext.getPackageManager()) != null) {
                            appContext.startActivity(intent);
                            return;
                        }
                        Toast.makeText(appContext, "Whatsapp  not installed in your phone", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else {
                    animationEndListener = new AnimationEndListener(this, 1);
                }
            }
        }
        // Reached only for the expand button and for taps on rootView.
        animateOut(animationEndListener);
    }

    public ImageView muteButton;
    public Context context;
    public TextView statusText;
    public ImageView expandButton;
    public Chronometer timer;
    public TextView label;

    public IncomingCallPopupView(Context context2) {
        super(context2);
        this.context = context2;
    }
}
