package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

/**
 * One slot number of the speed-dial slot popup (item_numbers), with the line under the chosen slot.
 */
public final class SpeedDialViewHolder2 extends RecyclerView.ViewHolder {
    public final AppCompatTextView numberText;
    public final View divider;

    public SpeedDialViewHolder2(View view) {
        super(view);
        numberText = view.findViewById(ViewIds.txtNumber);
        divider = view.findViewById(ViewIds.viewLine);
    }
}
