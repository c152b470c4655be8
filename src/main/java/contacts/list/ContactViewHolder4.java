/*
 * Holds a contact row's name, letter and number text views and its picture, each looked up once
 * from the given row view.
 */
package contacts.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

public final class ContactViewHolder4 extends RecyclerView.ViewHolder {
    public final AppCompatImageView userImage;
    public final TextView letterView;
    public final TextView nameView;
    public final TextView numberView;

    public ContactViewHolder4(View view) {
        super(view);
        // The casts only narrow the returned type. A missing id still yields null.
        nameView = (TextView) view.findViewById(ViewIds.txtName);
        letterView = (TextView) view.findViewById(ViewIds.txtLetter);
        numberView = (TextView) view.findViewById(ViewIds.txtNumber);
        userImage = view.findViewById(ViewIds.user_img);
    }
}
