/*
 * Caches the four views of an account row: avatar image, initial, short name and full name. They
 * are looked up once, so AccountAdapter's binds reuse them without calling findViewById again.
 */
package app.accounts;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class AccountViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView avatar;
    public final AppCompatTextView firstLetterView;
    public final AppCompatTextView nameView;
    public final AppCompatTextView contactNameView;

    public AccountViewHolder(View itemView) {
        super(itemView);
        // Both item_account and item_account_selected must contain these ids; a missing id leaves
        // its field null, and the bind throws when it uses that field.
        avatar = itemView.findViewById(ViewIds.ivThumbImage);
        firstLetterView = itemView.findViewById(ViewIds.itemTvContactFirstLetter);
        nameView = itemView.findViewById(ViewIds.tvName);
        contactNameView = itemView.findViewById(ViewIds.itemTvContactName);
    }
}
