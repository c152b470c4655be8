package pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;

/**
 * Page-change callbacks, picked by kind. Kind 2 is MainActivity's tab bar: the selected page's tab
 * gets the primary colour, its dot and the bold face; the history filter card shows only on the
 * history page and the keypad's add-contact card only on the keypad page.
 */
public final class PagerCallback extends ViewPager2.OnPageChangeCallback {
    public final Object owner;
    public final int kind;

    public PagerCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 2: {
                MainActivity activity = (MainActivity) owner;
                MainActivity.resetTabColors(activity);
                android.widget.TextView tabText;
                View dot;
                if (position == 0) {
                    tabText = activity.keypadTabText;
                    dot = activity.keypadDot;
                } else if (position == 1) {
                    tabText = activity.recentTabText;
                    dot = activity.recentDot;
                } else {
                    tabText = activity.contactTabText;
                    dot = activity.contactDot;
                }
                tabText.setTextColor(activity.getColor(R.color.colorPrimary));
                dot.setVisibility(View.VISIBLE);
                if (activity.tabTypefaceBold != null) {
                    tabText.setTypeface(activity.tabTypefaceBold);
                }
                if (activity.filterCard != null) {
                    activity.filterCard.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
                if (position == 0) {
                    if (MainActivity.keypadFragment != null && MainActivity.keypadFragment.numberBox != null) {
                        MainActivity.keypadFragment.updateViewState();
                    }
                } else if (activity.addContactCard != null) {
                    activity.addContactCard.setVisibility(View.GONE);
                }
                return;
            }
            default:
                return;
        }
    }
}
