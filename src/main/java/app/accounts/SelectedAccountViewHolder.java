/*
 * Holds the same four account-row views as AccountViewHolder, under the same ids and field names.
 * AccountAdapter's binds cast to AccountViewHolder, so a holder of this type cannot be passed to
 * them.
 */
package app.accounts;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class SelectedAccountViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView avatar;
    public final AppCompatTextView firstLetterView;
    public final AppCompatTextView nameView;
    public final AppCompatTextView contactNameView;

    public SelectedAccountViewHolder(View view) {
        super(view);
        // Each lookup returns null if the inflated view lacks that id.
        this.avatar = view.findViewById(ViewIds.ivThumbImage);
        this.firstLetterView = view.findViewById(ViewIds.itemTvContactFirstLetter);
        this.nameView = view.findViewById(ViewIds.tvName);
        this.contactNameView = view.findViewById(ViewIds.itemTvContactName);
    }
}
