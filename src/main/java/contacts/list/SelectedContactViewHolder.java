/*
 * Holds the views of one selected-contact row: a delete card, the picture, a count label, a text
 * view for a drawable, and the name and number labels. All of them are found once when the holder
 * is created.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.call.res.ViewIds;

public final class SelectedContactViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView deleteCard;
    public final AppCompatTextView countView;
    public final AppCompatTextView drawableText;
    public final AppCompatTextView nameView;
    public final AppCompatTextView numberView;
    public final AppCompatImageView userImage;

    public SelectedContactViewHolder(View view) {
        // Each field is null when the inflated layout has no view with that id, so binding code
        // must match this layout.
        super(view);
        deleteCard = view.findViewById(ViewIds.ivDelete);
        userImage = view.findViewById(ViewIds.user_img);
        countView = view.findViewById(ViewIds.tvCount);
        drawableText = view.findViewById(ViewIds.drawableTextView);
        nameView = view.findViewById(ViewIds.txtName);
        numberView = view.findViewById(ViewIds.txtNumber);
    }

}
