/*
 * Holds the three views a conference call row needs, looked up once per inflated row so
 * CallListAdapter can rebind without searching again; an id absent from the layout leaves its
 * field null.
 */
package contacts.list;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class CallViewHolder extends RecyclerView.ViewHolder {

    public final ImageView endCallButton;
    public final TextView numberView;
    public final Chronometer timer;

    public CallViewHolder(View view){
        super(view);
        this.endCallButton = (ImageView) view.findViewById(ViewIds.endCall);
        this.numberView = (TextView) view.findViewById(ViewIds.number_tv);
        this.timer = (Chronometer) view.findViewById(ViewIds.chronometer);
    }
}
