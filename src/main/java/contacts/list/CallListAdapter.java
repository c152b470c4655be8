/*
 * Backs a RecyclerView in one of two modes, fixed by which constructor runs. In mode 0 each row is
 * a call from a CallModel list: it shows a name or number, runs a chronometer and wires an
 * end-call button, and a DelayedUiTask marks the number text selected a second later. In mode 1
 * each row is a color swatch from a ReminderColors, with a frame shown only on the selected index.
 * Every override switches on mode and casts source to match, so mode and source must agree.
 */
package contacts.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import a4.ItemBinding;
import cytalin.ReminderColors;
import app.cytalin.RelativeViewHolder;
import app.common.AppUtils;
import app.call.res.ViewIds;
import d3.ViewFinder;

import java.util.List;

/**
 * Mode 0 shows conference call rows from a List<CallModel>. Mode 1 shows color swatches from a
 * ReminderColors.
 */
public final class CallListAdapter extends RecyclerView.Adapter {

    /**
     * Read by every override to pick layout, row count and binding; 0 is calls, 1 is swatches.
     */
    public final int mode;
    public final Context context;
    public final Object source;

    /**
     * Passing the Context first selects mode 0; the other constructor takes ReminderColors first.
     */
    public CallListAdapter(Context context, List<CallModel> callList) {
        this.mode = 0;
        this.context = context;
        this.source = callList;
    }

    @Override
    public int getItemCount(){
        switch (this.mode) {
            case 0:
                return ((List<CallModel>) this.source).size();
            default:
                // A ReminderColors whose colors array is null gives an empty list rather than
                // failing.
                return ((ReminderColors) this.source).colors != null ? ((ReminderColors) this.source).colors.length : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){
        switch (this.mode) {
            case 0:
                CallViewHolder callViewHolder = (CallViewHolder) holder;
                CallModel calls = ((List<CallModel>) this.source).get(position);
                String contactName = AppUtils.resolveDisplayName(calls);
                // The number is shown both when no name resolves and when the name equals the
                // localized unknown placeholder, so the placeholder text is never displayed.
                if (contactName == null || contactName.equals(this.context.getString(R.string.unknown))) {
                    String call = AppUtils.resolvePhoneNumber(calls);
                    callViewHolder.numberView.setText(call);
                } else {
                    callViewHolder.numberView.setText(contactName);
                }
                try {
                    // The Handler uses the binding thread's looper, and the task runs about 1000
                    // ms after this bind.
                    new Handler().postDelayed(new DelayedUiTask(0, this, callViewHolder), 1000);
                } catch (Exception ignored) {
                }
                // Chronometer counts from its base in the SystemClock.elapsedRealtime timebase, so
                // getBaseTime must use that clock.
                callViewHolder.timer.setBase(calls.getBaseTime());
                callViewHolder.timer.start();
                callViewHolder.endCallButton.setOnClickListener(new ActionClickListener(this, calls, 1));
                return;
            default:
                // Visibility is set both ways on every bind, so a recycled row that was selected
                // is cleared at a new index.
                RelativeViewHolder relativeViewHolder = (RelativeViewHolder) holder;
                ((ImageView) relativeViewHolder.binding.colorItem).setImageTintList(ColorStateList.valueOf(((ReminderColors) this.source).colors[position]));
                (position == ((ReminderColors) this.source).selectedPosition ? (FrameLayout) relativeViewHolder.binding.frameSelectedBack : (FrameLayout) relativeViewHolder.binding.frameSelectedBack).setVisibility( position == ((ReminderColors) this.source).selectedPosition? View.VISIBLE:View.GONE);
                ((FrameLayout) relativeViewHolder.binding.frameMain).setOnClickListener(new PositionClickListener(this, position, 3));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        switch (this.mode) {
            case 0:
                // The viewType argument is ignored; mode alone picks the layout.
                View inflate = LayoutInflater.from(context).inflate(R.layout.confrence_item_new, parent, false);
                return new CallViewHolder(inflate);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reminder_color, parent, false);
                // Each lookup runs only if the previous one succeeded, and i keeps the id last
                // tried, so a failure names the first missing view.
                int i = ViewIds.frame_color_item;
                ImageView imageView = (ImageView) ViewFinder.find(i, view);
                if (imageView != null) {
                    i = ViewIds.frameMain;
                    FrameLayout frameLayout = (FrameLayout) ViewFinder.find(i, view);
                    if (frameLayout != null) {
                        i = ViewIds.frameMain1;
                        ImageView imageView1 = (ImageView) ViewFinder.find(i, view);
                        if (imageView1 != null) {
                            i = ViewIds.frame_selected_back;
                            FrameLayout frameLayout2 = (FrameLayout) ViewFinder.find(i, view);
                            if (frameLayout2 != null) {
                                return new RelativeViewHolder(new ItemBinding((RelativeLayout) view, imageView, frameLayout, imageView1, frameLayout2));
                            }
                        }
                    }
                }
                String resName = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
    }

    /**
     * Mode 1, with ReminderColors passed before the Context.
     */
    public CallListAdapter(ReminderColors source, Context context) {
        this.mode = 1;
        this.source = source;
        this.context = context;
    }
}
