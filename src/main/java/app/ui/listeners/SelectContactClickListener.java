/*
 * Handles two clicks on the contact-picker screen: action 0 goes back, and any other code clears
 * the search text, hides the keyboard and the clear button, and removes focus from the input.
 */
package app.ui.listeners;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity;

import app.common.AppUtils;

public final class SelectContactClickListener implements View.OnClickListener {
    public final int action;
    public final SelectContactActivity activity;

    public SelectContactClickListener(SelectContactActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (action != 0) {
            activity.searchInput.setText("");
            AppUtils.hideKeyboard(activity);
            activity.clearButton.setVisibility(View.GONE);
            activity.searchInput.clearFocus();
        } else {
            activity.onBackPressed();
        }
    }
}
