/*
 * Each method passes ROLE_DIALER to the given RoleManager. That class exists only from API 29, so
 * callers must check the SDK level before calling.
 */
package roles;

import android.app.role.RoleManager;
import android.content.Intent;

/**
 * The default-dialer role calls (API 29 and later).
 */
public final class DialerRole {
    private DialerRole() {
    }

    public static boolean isRoleAvailable(RoleManager roleManager) {
        return roleManager.isRoleAvailable(RoleManager.ROLE_DIALER);
    }

    public static boolean isRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_DIALER);
    }

    /**
     * Start this intent for a result to show the system prompt that asks the user to grant the
     * role.
     */
    public static Intent createRequestRoleIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
    }
}
