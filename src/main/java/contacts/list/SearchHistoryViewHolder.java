/*
 * Caches a search-history row's label, time text and close button, which MultiListAdapter fills
 * for viewType 4 and wires to SearchClickListener; an id missing from the layout leaves its field
 * null.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView nameView;
    public final AppCompatTextView timeView;
    public final AppCompatImageView closeButton;

    public SearchHistoryViewHolder(View view){
        super(view);
        this.nameView = (AppCompatTextView) view.findViewById(ViewIds.txtName);
        this.timeView = (AppCompatTextView) view.findViewById(ViewIds.tvTime);
        this.closeButton = (AppCompatImageView) view.findViewById(ViewIds.ivClose);
    }
}
