package app.ui.listeners;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Kind 0 expects a MainActivity and completes its in-app update. Any other kind was the header
 * toggle of a MaterialDatePicker (merged library code, private in the served library); nothing
 * builds it, so it does nothing.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public UpdateClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                AppUpdateManager appUpdateManager = ((MainActivity) obj).appUpdateManager;
                // When appUpdateManager is null, the click does nothing.
                if (appUpdateManager != null) {
                    appUpdateManager.completeUpdate();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
