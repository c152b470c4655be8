/*
 * Holds one contact row's number text, name text, selection icon and delete card, each looked up
 * once by id when the holder is created so binding code can reuse them.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.call.res.ViewIds;

public final class ContactRowViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView numberText;
    public final AppCompatTextView nameText;
    public final AppCompatImageView selectIcon;
    public final MaterialCardView deleteButton;

    /**
     * findViewById returns null for an id that is absent from the inflated layout, and the cast
     * then stores null without error.
     */
    public ContactRowViewHolder(View itemView) {
        super(itemView);
        AppCompatTextView drawableText = (AppCompatTextView) itemView.findViewById(ViewIds.drawableTextView);
        this.numberText = (AppCompatTextView) itemView.findViewById(ViewIds.txtNumber);
        this.nameText = (AppCompatTextView) itemView.findViewById(ViewIds.txtName);
        this.selectIcon = (AppCompatImageView) itemView.findViewById(ViewIds.rdSelect);
        this.deleteButton = (MaterialCardView) itemView.findViewById(ViewIds.imgDelete);
    }
}
