/*
 * Handles two ContactSearchView buttons by action: 0 scrolls the list to the top and hides the
 * scroll button, and any other value clears the search.
 */
package app.contacts.search;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final int action;
    public final ContactSearchView owner;

    public SearchClickListener(ContactSearchView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ContactSearchView owner = this.owner;
        switch (i) {
            case 0:
                owner.recyclerView.scrollToPosition(0);
                owner.scrollButton.setVisibility(View.GONE);
                break;
            default:
                // setText("") already fires the text watcher, which calls setQuery(""), so the
                // empty-query reset runs twice.
                owner.searchInput.setText("");
                owner.setQuery("");
                break;
        }
    }
}
