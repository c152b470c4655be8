/*
 * Caches the label and selected-check icon of one type picker row; TypeListAdapter creates it for
 * kind 0 and sets the icon's visibility and the label's text, color and typeface on every bind.
 */
package contacts.typepicker;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class EmailTypeHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView labelText;
    public final AppCompatImageView selectedIcon;

    public EmailTypeHolder(View itemView) {
        super(itemView);
        this.selectedIcon = (AppCompatImageView) itemView.findViewById(ViewIds.icSelected);
        this.labelText = (AppCompatTextView) itemView.findViewById(ViewIds.tvNumber);
    }
}
