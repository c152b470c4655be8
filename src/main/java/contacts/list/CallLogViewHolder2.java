/*
 * Holds the views of one call-log row: the type icon and label, the time, the divider text and
 * line, and a selection icon. An adapter can then fill them without searching the layout again.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class CallLogViewHolder2 extends RecyclerView.ViewHolder {
    public final View divider;
    public final AppCompatTextView dividerView;
    public final AppCompatImageView selectIcon;
    public final AppCompatTextView timeView;
    public final AppCompatImageView typeIcon;
    public final AppCompatTextView typeView;

    public CallLogViewHolder2(View view) {
        // The lookups run once per holder. Any field is null if the inflated layout has no view
        // with that id.
        super(view);
        typeIcon = view.findViewById(ViewIds.type);
        timeView = view.findViewById(ViewIds.time);
        dividerView = view.findViewById(ViewIds.tvDivider);
        typeView = view.findViewById(ViewIds.tvType);
        selectIcon = view.findViewById(ViewIds.rdSelect);
        divider = view.findViewById(ViewIds.viewLine);

    }

}
