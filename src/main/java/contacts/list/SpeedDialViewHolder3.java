/*
 * Holds the name, initial, number, photo and divider views of one speed dial contact row;
 * ContactsAdapter creates it in mode 0 and fills it in onBindViewHolder.
 */
package contacts.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class SpeedDialViewHolder3 extends RecyclerView.ViewHolder {

    public final AppCompatTextView numberView;
    public final AppCompatTextView letterView;
    public final AppCompatTextView nameView;
    public final AppCompatImageView photoView;
    public final View divider;

    public SpeedDialViewHolder3(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(ViewIds.txtName);
        letterView = itemView.findViewById(ViewIds.txtLetter);
        numberView = itemView.findViewById(ViewIds.txtNumber);
        photoView = itemView.findViewById(ViewIds.user_img);
        // The adapter hides the divider on the last row and shows it on all others.
        divider = itemView.findViewById(ViewIds.viewLine);

    }


}
