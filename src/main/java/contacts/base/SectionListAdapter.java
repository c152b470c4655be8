package contacts.base;

import android.view.ViewGroup;


import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;

/**
 * Base adapter of the sectioned contact lists. Subclasses build their rows from the list they are
 * shown in; refresh and reset rebind every row, for example after the selection changed.
 */
public abstract class SectionListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<RowViewHolder> {

    /**
     * Builds a row for the given list; the list is the parent the row is inflated into.
     */
    public abstract RowViewHolder onCreateViewHolder(RecyclerView recyclerView);

    @Override
    public final RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent);
    }

    /** Rebinds every row. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** Rebinds every row once the selection has been cleared. */
    public final void reset() {
        notifyDataSetChanged();
    }

    /** Rebinds every row after the sections were replaced. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
