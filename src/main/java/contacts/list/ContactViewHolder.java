/*
 * Holds one contact row's views, found by id once when the holder is built so binding code can
 * reuse them on every rebind: the name, leading letter and number text, plus the avatar and
 * selection-mark images.
 */
package contacts.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView letterText;
    public final TextView numberText;
    public final AppCompatImageView userImage;
    public final AppCompatImageView selectImage;

    public ContactViewHolder(View view) {
        super(view);
        // findViewById returns null when the inflated layout has no view with that id, and the
        // field then stays null.
        this.nameText = view.findViewById(ViewIds.txtName);
        this.letterText = view.findViewById(ViewIds.txtLetter);
        this.numberText = view.findViewById(ViewIds.txtNumber);;
        this.userImage = view.findViewById(ViewIds.user_img);;
        this.selectImage = view.findViewById(ViewIds.rdSelect);
    }
}
