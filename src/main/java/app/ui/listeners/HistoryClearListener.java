/*
 * Handles the taps of the call history screen's toolbar buttons: kind 0 goes back, and any other
 * kind clears history in two steps. The first tap turns on selection mode, retitles the screen and
 * reloads the call logs. A later tap, while isSearching is still true, opens a confirmation sheet
 * whose buttons are ConfirmDialogListener instances sharing the same sheet.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.HistoryActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.call.res.ViewIds;

public final class HistoryClearListener implements View.OnClickListener {
    public final int kind;
    public final HistoryActivity activity;

    public HistoryClearListener(HistoryActivity historyActivity, int kind) {
        this.kind = kind;
        this.activity = historyActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                // The isSearching flag is the state shared between taps; only when it is already
                // set does this tap ask for confirmation.
                if (activity.isSearching) {
                    // Asks for confirmation before clearing the history
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                    // The block-confirmation layout is reused, with its title, message and action
                    // button relabelled for clearing history.
                    bottomSheetDialog.setContentView(R.layout.confirm_block_view);
                    ((AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.title)).setText(activity.getString(R.string.title_clear_history));
                    ((AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.message)).setText(activity.getString(R.string.clear_history_1));
                    ((AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.cancel)).setOnClickListener(new ConfirmDialogListener(activity, bottomSheetDialog, 0));
                    AppCompatTextView appCompatTextView = (AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.block);
                    appCompatTextView.setText(activity.getString(R.string.delete));
                    // Kind 0 on cancel only dismisses, while kind 1 on delete queues the clearing
                    // task on the serial executor and then dismisses.
                    appCompatTextView.setOnClickListener(new ConfirmDialogListener(activity, bottomSheetDialog, 1));
                    bottomSheetDialog.show();
                    return;
                }
                // On the first tap, selection mode is entered and the list is reloaded so that
                // items can be picked.
                activity.isSearching = true;
                activity.titleText.setText(activity.getString(R.string.title_select_item));
                activity.loadCallLogs();
                return;
        }
    }
}
