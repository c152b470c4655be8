package overlay;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps (the overlay permission).
 */
public final class OverlayPermissionChecker {
    public static boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
