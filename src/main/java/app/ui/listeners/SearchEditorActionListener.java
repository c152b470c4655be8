/*
 * Handles the keyboard's search action for SearchActivity: a non-empty query is saved as a recent
 * search, the keyboard is hidden even for an empty query, and true marks the action consumed. Any
 * other action returns false so the view's default handling applies.
 */
package app.ui.listeners;

import android.view.inputmethod.EditorInfo;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;

import app.common.AppUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final public SearchActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 == EditorInfo.IME_ACTION_SEARCH
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
        if (this.activity.searchInput.getText().length() > 0) {
            this.activity.saveRecentSearch(this.activity.searchInput.getText().toString());
        }
        AppUtils.hideKeyboard(this.activity);
        return true;
    }

    public SearchEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }
}
