/*
 * Handles the speed dial screen's buttons: kind 0 goes back, kind 1 opens contact selection for
 * speed dial, and any other kind shows a popup of speed dial slots anchored under the tapped view.
 * The popup is stored on the activity, and its adapter gets a SpeedDialHolder wrapping the same
 * activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;

import app.call.res.ViewIds;
import contacts.list.SpeedDialAdapter2;

public final class SpeedDialClickListener implements View.OnClickListener {
    public final int kind;
    public final SpeedDialActivity activity;

    public SpeedDialClickListener(SpeedDialActivity speedDialActivity, int kind) {
        this.kind = kind;
        this.activity = speedDialActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SpeedDialActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // The flagType extra tells SelectContactActivity it is picking for speed dial; its
                // result comes back to the activity under request code 1001.
                activity.startActivityForResult(new Intent(activity, SelectContactActivity.class).putExtra("flagType", "speedDial"), 1001);
                return;
            default:
                // Shows a popup listing the speed dial numbers
                View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.menu_number, (ViewGroup) null);
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(ViewIds.rVNumbers);
                recyclerView.setAdapter(new SpeedDialAdapter2(activity, activity.selectedNumber, new SpeedDialHolder(activity)));
                // selectedNumber must be a numeric string, since parseInt throws on anything else;
                // slots are counted from 1 and positions from 0, so "3" scrolls to position 2.
                recyclerView.scrollToPosition(Integer.parseInt(activity.selectedNumber) - 1);
                // The -2 sizes are WRAP_CONTENT for width and height, and true makes the popup
                // focusable.
                PopupWindow popupWindow = new PopupWindow(inflate, -2, -2, true);
                activity.popupWindow = popupWindow;
                // The offsets move the popup 10 pixels left and 130 pixels up from the anchor's
                // lower left corner.
                popupWindow.showAsDropDown(view, -10, -130);
                return;
        }
    }
}
