package tracking;

import android.content.Context;

/**
 * The process-wide tracker, made once from the application context by init (which
 * BoloApplication.initAppDefaults calls on each process start).
 */
public final class AppTracker {
    public static AppTracker instance;
    public final Context context;

    private AppTracker(Context context) {
        this.context = context;
    }

    /**
     * Added for the in-call screens: reply actions of pending WhatsApp notifications, keyed by
     * notification key and then by the sender's normalized number (BoloNotificationListenerService
     * fills it), and the spoken words of each voice command while a call rings.
     */
    public java.util.HashMap<String, java.util.HashMap<String, app.reply.WhatsAppAction>> cache;
    public java.util.ArrayList<String> endCommands = new java.util.ArrayList<>(java.util.Arrays.asList("answer", "accept", "pick up", "receive"));
    public java.util.ArrayList<String> holdCommands = new java.util.ArrayList<>(java.util.Arrays.asList("speaker", "answer on speaker", "loudspeaker"));
    public java.util.ArrayList<String> mergeCommands = new java.util.ArrayList<>(java.util.Arrays.asList("reject", "decline", "cancel"));
    public java.util.ArrayList<String> muteCommands = new java.util.ArrayList<>(java.util.Arrays.asList("message", "send message", "reply"));
    public java.util.ArrayList<String> speakerCommands = new java.util.ArrayList<>(java.util.Arrays.asList("mute", "silent", "silence"));

    /** The tracker, made from context on first use. */
    public static AppTracker getInstance(Context context) {
        init(context);
        return instance;
    }

    public static AppTracker forContext(Context context) {
        return getInstance(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppTracker(context.getApplicationContext());
        }
    }
}
