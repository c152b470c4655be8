/*
 * Checks whether the app holds a fixed set of contact, call-log, SMS and phone permissions.
 * getCallPermissions builds the list, and checkPermissions asks ColorCompat.checkSelfPermission
 * about each entry and collects those not granted.
 */
package app.device;

import android.content.pm.PackageManager;

import android.content.Context;

import java.util.ArrayList;

import l0.ColorCompat;

public final class CallPermissions {
    public final Context context;

    public CallPermissions(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when no listed permission is missing. With the flag set the list is empty,
     * so the loop never runs and the result is true. Each call to getCallPermissions builds a new
     * list with the same entries, so the size and the indexes stay consistent throughout the loop.
     */
    public final boolean checkPermissions(boolean hasPhoneStatePermission) {
        ArrayList notGrantedPermissions = new ArrayList();
        for (int i = 0; i < getCallPermissions(hasPhoneStatePermission).size(); i++) {
            String permission = (String) getCallPermissions(hasPhoneStatePermission).get(i);
            if (ColorCompat.checkSelfPermission(this.context, permission) != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermissions.add(permission);
            }
        }
        return notGrantedPermissions.size() == 0;
    }

    // Returns an empty list when the flag is set, so nothing has to be checked.
    public static ArrayList getCallPermissions(boolean hasPhoneStatePermission) {
        ArrayList permissions = new ArrayList();
        if (!hasPhoneStatePermission) {
            permissions.add("android.permission.WRITE_CONTACTS");
            permissions.add("android.permission.READ_CONTACTS");
            permissions.add("android.permission.READ_CALL_LOG");
            permissions.add("android.permission.WRITE_CALL_LOG");
            permissions.add("android.permission.SEND_SMS");
            permissions.add("android.permission.READ_PHONE_STATE");
            permissions.add("android.permission.CALL_PHONE");
        }
        return permissions;
    }
}
