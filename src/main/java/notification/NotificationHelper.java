package notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentarel.phonecontacts.addressbook.R;

/**
 * Notification flags of the app, kept in the app-name preference file: whether the notification
 * was shown, and whether it is enabled. The start screens clear them once the app is set up.
 */
public final class NotificationHelper {
    public final SharedPreferences preferences;

    public NotificationHelper(Context context) {
        this.preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public void setShown(boolean shown) {
        preferences.edit().putBoolean("isNotificationShown", shown).apply();
    }

    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("isNotificationEnabled", enabled).apply();
    }
}
