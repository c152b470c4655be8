/*
 * Caches the views of one contact row, so that binding code and click listeners such as
 * ContactSelectListener can reach them without repeated lookups.
 */
package contacts.list;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

/**
 * As a RecyclerView.ViewHolder, one instance is reused for different contacts as the list scrolls,
 * so whoever binds it must reset every view it changes.
 */
public final class ContactViewHolder3 extends RecyclerView.ViewHolder {

    public final AppCompatTextView numberView;
    public final AppCompatTextView letterView;
    public final AppCompatTextView nameView;
    public final AppCompatImageView photoView;
    public final AppCompatImageView messageButton;
    public final AppCompatImageView videoCallButton;
    public final AppCompatImageView callButton;
    public final AppCompatImageView moreButton;
    public final AppCompatImageView selectView;
    public final AppCompatImageView callDetailButton;

    public final RelativeLayout rootLayout;
    public final LinearLayoutCompat optionsLayout;

    public final View divider;

    /**
     * Each view is looked up once by id in the inflated row; findViewById returns null for an id
     * the layout lacks, and that field then stays null.
     */
    public ContactViewHolder3(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(app.call.res.ViewIds.txtName);
        letterView = itemView.findViewById(app.call.res.ViewIds.txtLetter);
        numberView = itemView.findViewById(ViewIds.txtNumber);
        moreButton = itemView.findViewById(ViewIds.ivMoreContact);
        photoView = itemView.findViewById(ViewIds.user_img);
        selectView = itemView.findViewById(ViewIds.rdSelect);
        divider = itemView.findViewById(ViewIds.viewLine);
        videoCallButton = itemView.findViewById(ViewIds.ivVideoCall);
        rootLayout = itemView.findViewById(ViewIds.linRoot);
        callButton = itemView.findViewById(ViewIds.ivCall);
        messageButton = itemView.findViewById(ViewIds.ivMsg);
        callDetailButton = itemView.findViewById(ViewIds.ivCallDetail);
        // optionsLayout is the panel that ContactSelectListener collapses before handing the
        // contact to its callback.
        optionsLayout = itemView.findViewById(ViewIds.optionIcon);
    }


}
