/*
 * Sets the icon, white tint and label on each tab that a TabLayoutMediator creates for
 * MainCallActivity.
 */
package callui;

import android.graphics.PorterDuff;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.callendservice.MainCallActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import l0.ColorCompat;

public final class TabIconConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MainCallActivity activity;

    public TabIconConfigurator(MainCallActivity activity) {
        this.activity = activity;
    }

    public void onConfigureTab(TabLayout.Tab tab, final int position) {
        MainCallActivity activity = this.activity;
        // Positions 0 to 2 each get their own icon, and every position from 3 up shares the last
        // one. The label index is capped at 3 the same way, so after_tabs needs at least four
        // entries.
        tab.setIcon(position == 0 ? R.drawable.ic_action_call_m : position == 1 ? R.drawable.ic_action_msg_m : position == 2 ? R.drawable.ic_action_notifi_m : R.drawable.ic_action_block_m);
        // SRC_IN paints the icon white and keeps the drawable's alpha shape.
        tab.getIcon().setColorFilter(ColorCompat.getColor(activity, R.color.commonwhite), PorterDuff.Mode.SRC_IN);
        tab.setText(activity.getResources().getStringArray(R.array.after_tabs)[Math.min(position, 3)]);
    }
}
