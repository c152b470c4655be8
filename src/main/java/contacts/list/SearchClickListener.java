/*
 * Handles taps on a search-history row of MultiListAdapter's viewType 4, reaching SearchActivity
 * through the adapter's DependencyHelper payload. Mode 0 copies the row's label into the search
 * box; any other mode reads a count for the same position and hands it to a kind 4 DeferredTask on
 * a one-shot background thread, along with a main-looper Handler.
 */
package contacts.list;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;

import app.contacts.data.StatRecord;
import app.store.DependencyHelper;
import app.util.DeferredTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SearchClickListener implements View.OnClickListener {

    public final int mode;
    public final MultiListAdapter adapter;
    public final int position;

    public SearchClickListener(MultiListAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MultiListAdapter access = this.adapter;
        int i = this.position;
        switch(mode) {
            case 0:
                DependencyHelper deps = (DependencyHelper) access.payload;
                StatRecord searchHistoryModel = (StatRecord) access.items.get(i);
                ((SearchActivity) deps.secondary).searchInput.setText(searchHistoryModel.label);
                AppCompatEditText t = ((SearchActivity) deps.secondary).searchInput;
                // Moves the cursor past the inserted label so typing continues at its end.
                t.setSelection(t.getText().length());
                return;
            default:
                DependencyHelper deps2 = (DependencyHelper) access.payload;
                SearchActivity activity = (SearchActivity) deps2.secondary;
                // Reads the helper's primary list, not adapter.items, so position must also index
                // that list.
                int searchItemTypeInt = ((List<StatRecord>) deps2.primary).get(i).count;
                activity.getClass();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DeferredTask(activity, searchItemTypeInt, new Handler(Looper.getMainLooper()), 4));
                // shutdown lets the queued task finish and then ends the thread, so no executor
                // outlives the click.
                executor.shutdown();
                return;
        }
    }
}
