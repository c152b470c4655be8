/*
 * Holds the views of one email row: the type label, the address text, a card view and a divider
 * line, each found once from the row view.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.call.res.ViewIds;

public final class EmailViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView cardView;
    public final View divider;
    public final AppCompatTextView emailView;
    public final AppCompatTextView typeView;

    public EmailViewHolder(View view) {
        // The layout passed in must have all four ids, or the matching field is null.
        super(view);
        this.typeView = view.findViewById(ViewIds.tvEmailType);
        this.emailView = view.findViewById(ViewIds.tvEmail);
        this.cardView = view.findViewById(ViewIds.ivEmail);
        this.divider = view.findViewById(ViewIds.viewLine);

    }
}
