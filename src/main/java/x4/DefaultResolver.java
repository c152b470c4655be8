package x4;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Process-wide holder of the application context and its ContentResolver, made by
 * PhoneStateReceiver1 on the first phone-state broadcast (under lock) so that the after-call
 * code has them when the process was started only for the broadcast.
 */
public final class DefaultResolver {
    public static final Object lock = new Object();
    public static DefaultResolver instance;

    public final Context context;
    public final ContentResolver resolver;

    public DefaultResolver(Context context) {
        this.context = context.getApplicationContext();
        this.resolver = this.context.getContentResolver();
    }
}
