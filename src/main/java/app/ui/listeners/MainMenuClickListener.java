/*
 * Handles the entries of MainActivity's popup menu, reaching the activity through the owning
 * MainActivityClickListener. Every branch ends by dismissing the activity's popupWindow. Kind 0
 * opens SpeedDialActivity; kinds 1, 3 and any value outside 0 to 4 open SettingsActivity; kind 2
 * shows a clear-history confirmation sheet; kind 4 asks the contacts fragment to show its account
 * dialog.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.call.res.ViewIds;
import app.util3.ClearHistoryClickListener;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivityClickListener owner;

    public MainMenuClickListener(MainActivityClickListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity;
        switch (this.kind) {
            case 0: {
                // The activity is read again from holder.activity before each use, so each step
                // sees the owner's field as it is at that moment.
                MainActivityClickListener holder = this.owner;
                mainActivity = holder.activity;
                Intent intent = new Intent(mainActivity, SpeedDialActivity.class);
                mainActivity = holder.activity;
                mainActivity.startActivity(intent);
                mainActivity = holder.activity;
                // Without this call the popup would stay showing over MainActivity after the new
                // screen is started.
                mainActivity.popupWindow.dismiss();
                return;
            }
            case 1: {
                MainActivityClickListener holder = this.owner;
                mainActivity = holder.activity;
                Intent intent = new Intent(mainActivity, SettingsActivity.class);
                mainActivity = holder.activity;
                mainActivity.startActivity(intent);
                mainActivity = holder.activity;
                mainActivity.popupWindow.dismiss();
                return;
            }
            case 2: {
                MainActivityClickListener holder = this.owner;
                mainActivity = holder.activity;
                // Reuses the confirm_block_view layout: its title and message get clear-history
                // strings and its block button is relabelled with the clear string.
                BottomSheetDialog dialog = new BottomSheetDialog(mainActivity, R.style.CustomBottomSheetDialogTheme);
                dialog.setContentView(R.layout.confirm_block_view);
                ((TextView) dialog.findViewById(ViewIds.title)).setText(mainActivity.getString(R.string.title_clear_history));
                ((TextView) dialog.findViewById(ViewIds.message)).setText(mainActivity.getString(R.string.clear_history));
                ((TextView) dialog.findViewById(ViewIds.cancel)).setOnClickListener(new DialogDismissListener(dialog, 1));
                TextView textView = (TextView) dialog.findViewById(ViewIds.block);
                textView.setText(mainActivity.getString(R.string.clear));
                // The confirm button gets its own listener built with the activity and this sheet;
                // only the cancel button is a plain dismiss.
                textView.setOnClickListener(new ClearHistoryClickListener(mainActivity, dialog));
                dialog.show();
                mainActivity = holder.activity;
                // The popup is closed after the sheet is shown; the sheet itself stays open.
                mainActivity.popupWindow.dismiss();
                return;
            }
            case 3: {
                MainActivityClickListener holder = this.owner;
                mainActivity = holder.activity;
                Intent intent = new Intent(mainActivity, SettingsActivity.class);
                mainActivity = holder.activity;
                mainActivity.startActivity(intent);
                mainActivity = holder.activity;
                mainActivity.popupWindow.dismiss();
                return;
            }
            case 4: {
                // contactsFragment is a static field of MainActivity, so it must be set before
                // this item is clicked or this line throws NullPointerException.
                MainActivity.contactsFragment.showAccountDialog();
                mainActivity = this.owner.activity;
                mainActivity.popupWindow.dismiss();
                return;
            }
        }
        // Reached for any kind other than 0 to 4; behaves exactly like kinds 1 and 3.
        MainActivityClickListener holder = this.owner;
        mainActivity = holder.activity;
        Intent intent = new Intent(mainActivity, SettingsActivity.class);
        mainActivity = holder.activity;
        mainActivity.startActivity(intent);
        mainActivity = holder.activity;
        mainActivity.popupWindow.dismiss();
    }
}
