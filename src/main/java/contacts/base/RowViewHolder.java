package contacts.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder for the rows of the sectioned contact lists (one row per letter section).
 */
public abstract class RowViewHolder extends RecyclerView.ViewHolder {

    public RowViewHolder(View itemView) {
        super(itemView);
    }
}
