/*
 * Forwards each suggestion-list click to the search view by passing the clicked position to its h
 * method. The view and the row id are ignored.
 */
package app.util3;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    public final SearchView searchView;

    public SearchItemClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.searchView.h(i);
    }
}
