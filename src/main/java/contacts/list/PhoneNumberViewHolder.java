/*
 * Caches the seven views of one phone-number row, each found by id once when the row's view is
 * inflated, so every later bind reuses the same references instead of searching the row's view
 * tree again.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

/**
 * Row holder of a contact's phone number list (MultiListAdapter mode 3): the number, its type and
 * the call, message, video and more buttons.
 */
public final class PhoneNumberViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView numberText;
    public final AppCompatTextView typeText;
    public final AppCompatImageView callButton;
    public final AppCompatImageView messageButton;
    public final AppCompatImageView videoCallButton;
    public final AppCompatImageView moreButton;
    public final View divider;

    /**
     * findViewById returns null for an id that is not in the view, so the layout handed in must
     * contain all seven ids or the matching field stays null.
     */
    public PhoneNumberViewHolder(View view) {
        super(view);
        this.numberText = view.findViewById(ViewIds.txtNumber);
        this.typeText = view.findViewById(ViewIds.tvType);
        this.callButton = view.findViewById(ViewIds.ivCall);
        this.messageButton = view.findViewById(ViewIds.ivMsg);
        this.videoCallButton = view.findViewById(ViewIds.ivVideoCall);
        this.moreButton = view.findViewById(ViewIds.ivMoreContact);
        this.divider = view.findViewById(ViewIds.viewLine);
    }
}
