/*
 * Holds the single tvDivider text view of a separator row in the list, found once from the
 * inflated item view.
 */
package app.calllog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class DividerViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView dividerView;
    public DividerViewHolder(View itemView) {
        super(itemView);
        dividerView = itemView.findViewById(ViewIds.tvDivider);
    }
}
