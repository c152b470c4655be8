package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

/**
 * Row views of item_call_logs_block (the recents list of the block screen): day header, name,
 * time, SIM, call type and the selection tick. selectIcon and checkIcon are the same tick view.
 */
public final class CallLogViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView dateView;
    public final AppCompatTextView nameView;
    public final AppCompatTextView timeView;
    public final AppCompatTextView simNameView;
    public final AppCompatImageView simIcon;
    public final AppCompatImageView callTypeView;
    public final AppCompatImageView selectIcon;
    public final AppCompatImageView checkIcon;
    public final View separatorView;
    public final View dividerView;

    public CallLogViewHolder(View view) {
        super(view);
        dateView = view.findViewById(ViewIds.tvDivider);
        nameView = view.findViewById(ViewIds.txtName);
        timeView = view.findViewById(ViewIds.time);
        simNameView = view.findViewById(ViewIds.sim_name);
        simIcon = view.findViewById(ViewIds.ivSim);
        callTypeView = view.findViewById(ViewIds.type);
        selectIcon = view.findViewById(ViewIds.rdSelect);
        checkIcon = selectIcon;
        separatorView = view.findViewById(ViewIds.view);
        dividerView = view.findViewById(ViewIds.viewLine);
    }
}
