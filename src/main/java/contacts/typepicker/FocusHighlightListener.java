/*
 * Recolors a row's field icon, type label and arrow when its text field gains or loses focus: the
 * accent color while focused, black otherwise. kind 0 drives an EmailRowHolder and the activity's
 * emailIcon, and any other kind drives a PhoneRowHolder and the activity's numberIcon. The owner
 * adapter supplies the context, which must be the AddContactActivity whose icons change. One
 * listener therefore touches both an icon shared by the activity and the row it was built for.
 */
package contacts.typepicker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.contactadd.AddContactActivity;

import contacts.list.ContactsAdapter;

import l0.ColorCompat;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;
    public final int kind;
    public final RecyclerView.Adapter owner;

    /**
     * owner must be a ContactsAdapter and holder must match kind. Both are cast only when focus
     * changes, so a mismatch surfaces then and not at construction.
     */
    public FocusHighlightListener(RecyclerView.Adapter owner, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        RecyclerView.ViewHolder holder = this.holder;
        RecyclerView.Adapter owner = this.owner;
        // Accent color used for the arrow tint in both focused branches; the other calls name the
        // same resource directly.
        int i = R.color.bottom_view_selected_color;
        switch (kind) {
            case 0: {
                ContactsAdapter adapter = (ContactsAdapter) owner;
                // Both locals read the same adapter context. The first is cast to
                // AddContactActivity to reach its icon, and the second feeds the color lookups.
                Context activityContext = adapter.context;
                Context context = adapter.context;
                if (hasFocus) {
                    ((AddContactActivity) activityContext).emailIcon.setColorFilter(ColorCompat.getColor(activityContext, R.color.bottom_view_selected_color), PorterDuff.Mode.SRC_IN);
                    EmailRowHolder row = (EmailRowHolder) holder;
                    row.typeLabel.setTextColor(context.getColor(R.color.bottom_view_selected_color));
                    AppCompatImageView icon = row.arrowIcon;
                    icon.setColorFilter(ColorCompat.getColor(context, i), PorterDuff.Mode.SRC_IN);
                    return;
                } else {
                    ((AddContactActivity) activityContext).emailIcon.setColorFilter(ColorCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                    EmailRowHolder row = (EmailRowHolder) holder;
                    row.typeLabel.setTextColor(context.getColor(R.color.black));
                    AppCompatImageView icon = row.arrowIcon;
                    icon.setColorFilter(ColorCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
                    return;
                }
            }
            // Any kind other than 0 follows the same steps for the other row type, using
            // numberIcon and PhoneRowHolder.
            default: {
                ContactsAdapter adapter = (ContactsAdapter) owner;
                Context activityContext = adapter.context;
                Context context = adapter.context;
                if (hasFocus) {
                    ((AddContactActivity) activityContext).numberIcon.setColorFilter(ColorCompat.getColor(activityContext, R.color.bottom_view_selected_color), PorterDuff.Mode.SRC_IN);
                    PhoneRowHolder row = (PhoneRowHolder) holder;
                    row.typeLabel.setTextColor(context.getColor(R.color.bottom_view_selected_color));
                    AppCompatImageView icon = row.arrowIcon;
                    icon.setColorFilter(ColorCompat.getColor(context, i), PorterDuff.Mode.SRC_IN);
                    return;
                } else {
                    ((AddContactActivity) activityContext).numberIcon.setColorFilter(ColorCompat.getColor(activityContext, R.color.black), PorterDuff.Mode.SRC_IN);
                    PhoneRowHolder row = (PhoneRowHolder) holder;
                    row.typeLabel.setTextColor(context.getColor(R.color.black));
                    AppCompatImageView icon = row.arrowIcon;
                    icon.setColorFilter(ColorCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
                    return;
                }
            }
        }
    }
}
