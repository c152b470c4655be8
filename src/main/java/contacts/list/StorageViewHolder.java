/*
 * Caches the three views of a storage row of any type other than 0: the account icon, the account
 * name and the card root, which StorageAdapter gives a tap handler. Each lookup happens once, at
 * construction.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.call.res.ViewIds;

public final class StorageViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView userImage;
    public final AppCompatTextView accountName;
    public final MaterialCardView cardRoot;

    public StorageViewHolder(View view) {
        super(view);
        this.userImage = (AppCompatImageView) view.findViewById(ViewIds.ivUser);
        this.accountName = (AppCompatTextView) view.findViewById(ViewIds.txtAccountName);
        this.cardRoot = (MaterialCardView) view.findViewById(ViewIds.linRoot);
    }
}
