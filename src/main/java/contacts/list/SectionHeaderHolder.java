/*
 * Holds a section row's nested contact list, divider text and favourite icon, each looked up once
 * from the inflated row.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.call.res.ViewIds;

import com.tsuryo.swipeablerv.SwipeableRecyclerView;

import contacts.base.RowViewHolder;

public final class SectionHeaderHolder extends RowViewHolder {
    public final AppCompatTextView dividerView;
    public final AppCompatImageView favoriteIcon;
    public final SwipeableRecyclerView recyclerView;

    public SectionHeaderHolder(View view) {
        super(view);

        // Each lookup gives null if the row layout lacks that id.
        this.recyclerView = (SwipeableRecyclerView) view.findViewById(ViewIds.rVContacts);
        this.dividerView = (AppCompatTextView) view.findViewById(ViewIds.divider);
        this.favoriteIcon = (AppCompatImageView) view.findViewById(ViewIds.icFavorite);

    }
}
