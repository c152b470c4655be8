/*
 * Caches the views of a contact row: name, initial letter, number, avatar, a more button, call,
 * message, video-call and call-detail buttons, an option layout and a divider line. Lookups happen
 * once per inflated row so binding code can reuse them.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class ContactViewHolder2 extends RecyclerView.ViewHolder {

    public final AppCompatTextView nameView;
    public final AppCompatTextView letterView;
    public final AppCompatTextView numberView;
    public final AppCompatImageView moreButton;
    public final AppCompatImageView avatarView;
    public final AppCompatImageView callButton;
    public final AppCompatImageView messageButton;
    public final AppCompatImageView videoCallButton;
    public final AppCompatImageView callDetailButton;
    public final LinearLayoutCompat optionLayout;
    public final View dividerView;

    /**
     * Each field comes from findViewById on this row's view; an id the inflated layout lacks
     * leaves that field null, so the layout must define every id read here before a binder uses
     * it.
     */
    public ContactViewHolder2(View view){
        super(view);
        this.nameView = view.findViewById(ViewIds.txtName);
        this.letterView = view.findViewById(ViewIds.txtLetter);
        this.numberView = view.findViewById(ViewIds.txtNumber);
        this.moreButton = view.findViewById(ViewIds.ivMoreContact);
        this.avatarView = view.findViewById(ViewIds.user_img);
        view.findViewById(ViewIds.rdSelect);
        this.callButton = view.findViewById(ViewIds.ivCall);
        this.messageButton = view.findViewById(ViewIds.ivMsg);
        this.videoCallButton = view.findViewById(ViewIds.ivVideoCall);
        this.callDetailButton = view.findViewById(ViewIds.ivCallDetail);
        this.optionLayout = view.findViewById(ViewIds.optionIcon);
        this.dividerView = view.findViewById(ViewIds.viewLine);
    }
}
