/*
 * Holds the views of one editable row so binding code can reach them through public final fields.
 * FocusHighlightListener recolors typeLabel and arrowIcon of this holder for any kind other than
 * 0.
 */
package contacts.typepicker;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class PhoneRowHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView deleteCard;
    public final MaterialCardView spinnerCard;
    public final AppCompatEditText numberEdit;
    public final AppCompatImageView arrowIcon;
    public final AppCompatTextView typeLabel;

    public PhoneRowHolder(View itemView) {
        super(itemView);
        // The ids match those EmailRowHolder looks up, so the same row layout can back either
        // holder. Each lookup runs once per holder, and a missing id leaves its field null.
        this.spinnerCard = (MaterialCardView) itemView.findViewById(ViewIds.relspin);
        this.arrowIcon = (AppCompatImageView) itemView.findViewById(ViewIds.ivArrowDown);
        this.typeLabel = (AppCompatTextView) itemView.findViewById(ViewIds.spinNumberType);
        this.numberEdit = (AppCompatEditText) itemView.findViewById(ViewIds.edtNumber);
        this.deleteCard = (MaterialCardView) itemView.findViewById(ViewIds.ivDelete);
    }
}
