/*
 * Caches the views of one language-picker row, found by id once: the language name, its flag, the
 * radio mark for the current choice and a divider. The casts throw ClassCastException if the
 * layout uses other view types.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView languageName;
    public final AppCompatImageView flagImage;
    public final AppCompatImageView radioImage;
    public final View dividerLine;

    public LanguageViewHolder(View view) {
        super(view);
        this.flagImage = (AppCompatImageView) view.findViewById(ViewIds.imgLanguage);
        this.languageName = (AppCompatTextView) view.findViewById(ViewIds.txtLanguageName);
        this.radioImage = (AppCompatImageView) view.findViewById(ViewIds.radioSelected);
        this.dividerLine = view.findViewById(ViewIds.viewLine);
    }
}
