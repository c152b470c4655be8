/*
 * Reacts to the progress of an in-app update started by the main activity. Status 11
 * (InstallStatus.DOWNLOADED) shows the activity's update snackbar. Status 4
 * (InstallStatus.INSTALLED) unregisters the activity's update listener from its AppUpdateManager.
 * Other statuses change nothing.
 */
package app.ui.listeners;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import app.call.fragment.ContactListFragment;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    @Override
    public final void onStateUpdate(InstallState obj) {

        InstallState state = (InstallState) obj;
        int installStatus = state.installStatus();

        MainActivity activity = this.activity;

        if (installStatus == 11) {
            ContactListFragment fragment = MainActivity.contactsFragment;
            activity.showUpdateSnackbar();
        } else if (state.installStatus() == 4) {
            AppUpdateManager appUpdateManager = activity.appUpdateManager;
            // The unregister is skipped when the activity has no update manager.
            if (appUpdateManager != null) {
                appUpdateManager.unregisterListener(activity.appUpdateListener);
            }
        } else {
            state.installStatus();
        }
    }

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }
}
