/*
 * Hides the soft keyboard when a list item is tapped, either on the contact list (code 0) or on
 * the contact picker (any other code). The target must be the activity type matching the code,
 * since it is cast to that type before the keyboard is hidden.
 */
package app.ui.listeners;

import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity;
import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;

import app.common.AppUtils;
import app.touch.BaseTouchListener;

public final class RecyclerItemTouchListener extends BaseTouchListener {
    public final AppCompatActivity target;
    public final InputMethodManager inputMethodManager;

    @Override
    public final void onItemClick(RecyclerView view, int position) {
        AppCompatActivity activity;

        int action = this.action;
        activity = target;
        InputMethodManager active = inputMethodManager;

        switch (action) {
            case 0:
                // isActive() without a view is true when any view is being served by the input
                // method, so hiding runs only while the keyboard may be up.
                boolean result = active.isActive();

                if (result) {
                    AppUtils.hideKeyboard((ActivityContactList) activity);
                }
                break;

            default:
                boolean isActive = active.isActive();
                if (isActive) {
                    AppUtils.hideKeyboard((SelectContactActivity) activity);
                }
                break;
        }

    }

    public RecyclerItemTouchListener(
            AppCompatActivity target,
            InputMethodManager inputMethodManager,
            int action) {


        super();
        this.action = action;
        this.target = target;
        this.inputMethodManager = inputMethodManager;

    }

    /**
     * 0 selects ActivityContactList, and any other value selects SelectContactActivity.
     */
    public final int action;
}
