/*
 * A row holder extending RowViewHolder that keeps a nested SwipeableRecyclerView of contacts, a
 * divider text view and a favorite icon, each found once by id when the row is created.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.call.res.ViewIds;

import com.tsuryo.swipeablerv.SwipeableRecyclerView;

import contacts.base.RowViewHolder;

public final class SwipeableListViewHolder extends RowViewHolder {

    public final SwipeableRecyclerView contactList;
    public final AppCompatTextView divider;
    public final AppCompatImageView favoriteIcon;

    public SwipeableListViewHolder(View itemView) {
        super(itemView);
        contactList = itemView.findViewById(ViewIds.rVContacts);
        divider = itemView.findViewById(ViewIds.divider);
        favoriteIcon = itemView.findViewById(ViewIds.icFavorite);
    }
}
