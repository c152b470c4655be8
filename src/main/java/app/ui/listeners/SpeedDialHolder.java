/*
 * Holds a final reference to the SpeedDialActivity passed in; it has no other state or behaviour.
 */
package app.ui.listeners;

import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;

public final class SpeedDialHolder {
    public final SpeedDialActivity activity;

    public SpeedDialHolder(SpeedDialActivity speedDialActivity) {
        this.activity = speedDialActivity;
    }
}
