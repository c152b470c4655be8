/*
 * Holds the views of one call log row. Each is looked up once by ID from the inflated item view,
 * so the adapter and the listeners can bind and animate them without searching the layout again.
 * Every field is final and set only in the constructor, and an ID missing from the layout leaves
 * that field null. ItemClickListener and OptionClickListener expand and collapse a row through
 * optionLayout, frameView, simMainLayout, profileCard, cardMain and nameView.
 */
package app.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class CallLogViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shrinks to zero width when the row expands and grows back through AppUtils.expandHeight when
     * it collapses.
     */
    public final View frameView;
    public final AppCompatImageView selectIcon;
    public final CardView profileCard;
    public final ImageView typeIcon, callIcon, msgIcon, videoCallIcon, callDetailIcon;
    public final MaterialCardView cardMain;
    public final RelativeLayout rootLayout;
    public final AppCompatImageView userImage;
    public final AppCompatTextView nameView;
    public final AppCompatTextView letterView;
    public final TextView timeView, simNameView, simNameTopView;
    public final AppCompatTextView timeTopView;
    public final AppCompatTextView contactNumberView;
    public final AppCompatTextView typeView;
    public final RelativeLayout simLayout, simTopLayout;
    public final AppCompatImageView simIcon;
    public final AppCompatImageView simTopIcon;
    /**
     * The visibility of this view decides whether a second tap on the expanded row collapses it.
     */
    public final LinearLayoutCompat optionLayout;
    public final LinearLayoutCompat simMainLayout;
    public final LinearLayoutCompat addContactLayout;

    public CallLogViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(ViewIds.name);
        letterView = itemView.findViewById(ViewIds.tvLetter);
        // Looked up only as a local and never stored.
        TextView dividerView = itemView.findViewById(ViewIds.tvDivider);
        // numberView and contactNumberView are found with the same ID, so they are one view. The
        // GONE set at the end of the constructor therefore also hides contactNumberView.
        TextView numberView = itemView.findViewById(ViewIds.contactNumber);
        timeView = itemView.findViewById(ViewIds.time);
        timeTopView = itemView.findViewById(ViewIds.timeTop);
        simNameView = itemView.findViewById(ViewIds.sim_name);
        simNameTopView = itemView.findViewById(ViewIds.sim_nameTop);
        contactNumberView = itemView.findViewById(ViewIds.contactNumber);
        typeView = itemView.findViewById(ViewIds.tvType);
        typeIcon = itemView.findViewById(ViewIds.type);
        callIcon = itemView.findViewById(ViewIds.ivCall);
        msgIcon = itemView.findViewById(ViewIds.ivMsg);
        videoCallIcon = itemView.findViewById(ViewIds.ivVideoCall);
        callDetailIcon = itemView.findViewById(ViewIds.ivCallDetail);
        userImage = itemView.findViewById(ViewIds.user_img);
        selectIcon = itemView.findViewById(ViewIds.rdSelect);
        simIcon = itemView.findViewById(ViewIds.ivSim);
        simTopIcon = itemView.findViewById(ViewIds.ivSimTop);
        optionLayout = itemView.findViewById(ViewIds.optionIcon);
        // Swapped with profileCard by fades: shown when the row is collapsed and hidden when it is
        // expanded.
        simMainLayout = itemView.findViewById(ViewIds.linSimMain);
        addContactLayout = itemView.findViewById(ViewIds.tvAddContact);
        simLayout = itemView.findViewById(ViewIds.relSim);
        simTopLayout = itemView.findViewById(ViewIds.relSimTop);
        rootLayout = itemView.findViewById(ViewIds.linRoot);
        cardMain = itemView.findViewById(ViewIds.cardMain);
        frameView = itemView.findViewById(ViewIds.frame);
        profileCard = itemView.findViewById(ViewIds.cardProfile);
        // The contact number view starts hidden.
        numberView.setVisibility(View.GONE);
    }
}
