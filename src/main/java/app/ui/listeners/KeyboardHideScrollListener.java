/*
 * Hides the soft keyboard on each scroll state change of a list, if an input method is active.
 * Kind 0 treats the target as ActivityRecentList; any other kind treats it as SearchActivity and
 * also saves the current non-empty search text as a recent search.
 */
package app.ui.listeners;

import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;

import base.BaseActivity;
import app.common.AppUtils;

public final class KeyboardHideScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    /**
     * Must be an ActivityRecentList for kind 0 and a SearchActivity otherwise, or the casts below
     * throw ClassCastException.
     */
    public final BaseActivity target;
    public final InputMethodManager inputMethodManager;

    public KeyboardHideScrollListener(BaseActivity target, InputMethodManager inputMethodManager, int kind) {
        this.kind = kind;
        this.target = target;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        switch (this.kind) {
            case 0: {
                if (this.inputMethodManager.isActive()) {
                    AppUtils.hideKeyboard((ActivityRecentList) this.target);
                }
                return;
            }
            default:
        }
        if (this.inputMethodManager.isActive()) {
            AppUtils.hideKeyboard((SearchActivity) this.target);
        }
        // Runs on every state change, so one scroll gesture can pass the same query to
        // saveRecentSearch more than once.
        SearchActivity activity = (SearchActivity) this.target;
        if (activity.searchInput.getText().length() > 0) {
            activity.saveRecentSearch(activity.searchInput.getText().toString());
        }
    }
}
