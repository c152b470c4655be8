/*
 * A RecyclerView row that finds its message text view by id once, when the holder is made, so
 * binding needs no further lookups.
 */
package quickresponse;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

/**
 * Row of a quick-response (reply message) list: one text.
 */
public final class QuickResponseViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView textView;

    public QuickResponseViewHolder(View view) {
        super(view);
        this.textView = view.findViewById(ViewIds.txtMessage);
    }
}
