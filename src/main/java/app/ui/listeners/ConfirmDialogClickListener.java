/*
 * Buttons of a confirmation sheet on the main screen. Code 0 only closes the sheet. Any other code
 * saves activity.spareCount with the "callToShow" pref, refreshes the call history when its
 * fragment exists, and then closes.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.calllog.CallHistoryFragment;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final BottomSheetDialog dialog;


    @Override
    public final void onClick(View view) {

        int action = this.action;
        AppCompatDialog sheet = dialog;

        switch (action) {
            case 0:
                sheet.dismiss();
                break;
            default:

                BoloApplication instance = BoloApplication.instance;
                MainActivity activity = this.activity;
                // The pref is written before the reload is started.
                instance.putIntPref(activity.spareCount, "callToShow");
                CallHistoryFragment fragment = MainActivity.historyFragment;

                // The history fragment is static and can be null. In that case only the pref is
                // saved. Otherwise the fragment is given this activity before loadCallLogs runs.
                if (fragment != null) {
                    fragment.activity = activity;
                    fragment.loadCallLogs();
                }

                sheet.dismiss();
                break;

        }

    }

    public ConfirmDialogClickListener(
            MainActivity activity,
            BottomSheetDialog dialog,
            int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

}
