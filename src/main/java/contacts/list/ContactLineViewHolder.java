/*
 * Holds the views of one contact row: its name, letter, number, picture and divider line, found
 * once when the row's holder is created.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class ContactLineViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final AppCompatImageView userImage;
    public final AppCompatTextView letterView;
    public final AppCompatTextView nameView;
    public final AppCompatTextView numberView;

    public ContactLineViewHolder(View view) {
        super(view);
        // A field stays null if the given view has no child with that id, so binding code must be
        // paired with a matching layout.
        nameView = view.findViewById(ViewIds.txtName);
        letterView = view.findViewById(ViewIds.txtLetter);
        numberView = view.findViewById(ViewIds.txtNumber);
        userImage = view.findViewById(ViewIds.user_img);
        divider = view.findViewById(ViewIds.viewLine);
    }
}
