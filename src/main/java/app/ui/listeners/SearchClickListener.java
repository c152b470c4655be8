/*
 * Handles clicks on SearchActivity by kind: 0 goes back, 1 clears the search input, 2 toggles the
 * contacts list, and any other kind toggles the recents list. Each toggle collapses a visible list
 * or expands a hidden one and turns its header icon to 0 or 180 degrees to match.
 */
package app.ui.listeners;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;

import app.common.AppUtils;

final public class SearchClickListener implements View.OnClickListener {
    final public int kind;
    final public SearchActivity activity;

    public SearchClickListener(SearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default: {
                // 0 == View.VISIBLE
                if (this.activity.recentsList.getVisibility() == View.VISIBLE) {
                    this.activity.recentCountIcon.setRotation(0.0f);
                    // Expand and collapse come from app.util2.AppUtils, a different class from the
                    // app.common.AppUtils used for hideKeyboard.
                    app.util2.AppUtils.collapseVertically(this.activity.recentsList);
                    return;
                }
                this.activity.recentCountIcon.setRotation(180.0f);
                app.util2.AppUtils.expandVertically(this.activity.recentsList);
                return;
            }
            case 2: {
                if (this.activity.contactsList.getVisibility() == View.VISIBLE) {
                    this.activity.totalContactIcon.setRotation(0.0f);
                    app.util2.AppUtils.collapseVertically(this.activity.contactsList);
                    return;
                }
                this.activity.totalContactIcon.setRotation(180.0f);
                app.util2.AppUtils.expandVertically(this.activity.contactsList);
                return;
            }
            case 1: {
                this.activity.searchInput.setText("");
                AppUtils.hideKeyboard(this.activity);
                // 8 == View.GONE
                this.activity.clearButton.setVisibility(View.GONE);
                this.activity.searchInput.clearFocus();
                return;
            }
            case 0: {
                this.activity.onBackPressed();
            }
        }
    }
}
