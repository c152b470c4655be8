/*
 * Caches the views of a type 0 storage row, found by id once when the holder is built, so
 * StorageAdapter can fill them on each bind. They are the profile card, the avatar image, and the
 * letter, name, number and account-name text. The casts throw ClassCastException if the layout
 * declares other view types for these ids.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class StorageNumberViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardProfile;
    public final AppCompatImageView userImage;
    public final AppCompatTextView letterText;
    public final AppCompatTextView nameText;
    public final AppCompatTextView numberText;
    public final AppCompatTextView accountText;

    public StorageNumberViewHolder(View view) {
        super(view);
        this.cardProfile = (CardView) view.findViewById(ViewIds.cardProfile);
        this.userImage = (AppCompatImageView) view.findViewById(ViewIds.ivUser);
        this.letterText = (AppCompatTextView) view.findViewById(ViewIds.txtLetter);
        this.nameText = (AppCompatTextView) view.findViewById(ViewIds.txtName);
        this.numberText = (AppCompatTextView) view.findViewById(ViewIds.txtNumber);
        this.accountText = (AppCompatTextView) view.findViewById(ViewIds.txtAccountName);
    }
}
