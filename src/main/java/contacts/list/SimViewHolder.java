/*
 * Holds one SIM row's views: the account name, the row number, an icon that the adapter tints, and
 * a timer label. Each is looked up once when the holder is created.
 */
package contacts.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class SimViewHolder extends RecyclerView.ViewHolder {
    public final TextView simName;
    public final TextView simNumber;
    public final ImageView simIcon;
    public final TextView timer;

    public SimViewHolder(View view) {
        super(view);
        simName = view.findViewById(ViewIds.sim_name);
        simNumber = view.findViewById(ViewIds.sim_no);
        timer = view.findViewById(ViewIds.timer);
        simIcon = view.findViewById(ViewIds.sim_icn);
    }
}
