/*
 * Lists the types a user can pick for one editor row. The row whose label equals selectedLabel
 * gets a visible icon, bold typeface and accent color, and every other row gets regular black
 * text. The constructor used fixes kind: 0 for EmailType items and 1 for PhoneNumberType items.
 * kind then decides the holder class, the item cast and the listener kind throughout. Each bind
 * installs a TypeClickListener, which changes selectedLabel, updates the editor row and calls
 * notifyDataSetChanged so all rows rebind against the new selection.
 */
package contacts.typepicker;

import android.view.View;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import editor.EditorRowHolder;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.contactadd.types.EmailType;
import com.zentarel.phonecontacts.addressbook.contactadd.types.PhoneNumberType;

import fonts.FontLoader;

import java.util.ArrayList;
import java.util.List;

import l0.ColorCompat;

public final class TypeListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final EditorRowHolder editorHolder;
    /**
     * Compared with equals on each bind, so it must be non-null. It is public and reassigned by
     * TypeClickListener.
     */
    public String selectedLabel;
    /**
     * Raw list that holds EmailType objects when kind is 0 and PhoneNumberType objects otherwise.
     * Elements of the other class make binding throw ClassCastException.
     */
    public final List items;
    public final int kind;
    /**
     * Both typefaces stay null unless the device runs API 26 or later, and are passed to
     * setTypeface as they are.
     */
    public Typeface regularTypeface = null;
    public Typeface boldTypeface = null;

    /**
     * Builds the email-type variant: kind is 0, so rows bind as EmailTypeHolder and read
     * getEmailType.
     */
    public TypeListAdapter(Context context, String selectedLabel, ArrayList items, EditorRowHolder editorHolder) {
        this.kind = 0;
        this.context = context;
        this.selectedLabel = selectedLabel;
        this.items = items;
        this.editorHolder = editorHolder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.regularTypeface = FontLoader.loadRegular(context.getResources());
            this.boldTypeface = FontLoader.loadBold(context.getResources());
        }
    }

    // The extra int only selects the phone-type variant.
    public TypeListAdapter(Context context, String selectedLabel, ArrayList items, EditorRowHolder editorHolder, int ignored) {
        this.kind = 1;
        this.context = context;
        this.selectedLabel = selectedLabel;
        this.items = items;
        this.editorHolder = editorHolder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.regularTypeface = FontLoader.loadRegular(context.getResources());
            this.boldTypeface = FontLoader.loadBold(context.getResources());
        }
    }

    @Override
    public final int getItemCount() {
        // Both kinds report the full list size; nothing is filtered.
        int kind = this.kind;
        List list = items;
        switch (kind) {
            case 0:
                return list.size();
            default:
                return list.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int kind = this.kind;
        Typeface bold = boldTypeface;
        Typeface regular = regularTypeface;
        List list = items;
        Context context = this.context;
        // selected becomes 1 only when this row's label equals selectedLabel, and it starts at 0
        // on each bind.
        int selected = 0;
        switch (kind) {
            case 0: {
                EmailTypeHolder emailHolder = (EmailTypeHolder) holder;
                AppCompatImageView icon = emailHolder.selectedIcon;
                // The icon tint is set on every bind whatever the selection; only the icon's
                // visibility differs between rows.
                icon.setColorFilter(ColorCompat.getColor(context, R.color.bottom_view_selected_color), PorterDuff.Mode.SRC_IN);
                AppCompatTextView label = emailHolder.labelText;
                // Example: with selectedLabel "Work" and item labels "Home", "Work", "Other", only
                // position 1 gets the icon, bold type and accent color. The match is exact and
                // case-sensitive.
                if (selectedLabel.equals(((EmailType) list.get(i)).getEmailType())) {
                    selected = 1;
                }
                // Both branches set the icon visibility, typeface and color because holders are
                // recycled. A branch that skipped one would keep the state of the row bound
                // before.
                if (selected != 0) {
                    icon.setVisibility(View.VISIBLE);
                    label.setTypeface(bold);
                    label.setTextColor(context.getColor(R.color.bottom_view_selected_color));
                } else {
                    icon.setVisibility(View.GONE);
                    label.setTypeface(regular);
                    label.setTextColor(context.getColor(R.color.black));
                }
                label.setText(((EmailType) list.get(i)).getEmailType());
                // A new listener carrying position i is attached on each bind and replaces any
                // listener from an earlier bind of this holder.
                emailHolder.itemView.setOnClickListener(new TypeClickListener(this, i, 0));
                return;
            }
            default: {
                PhoneTypeHolder phoneHolder = (PhoneTypeHolder) holder;
                AppCompatImageView icon = phoneHolder.selectedIcon;
                icon.setColorFilter(ColorCompat.getColor(context, R.color.bottom_view_selected_color), PorterDuff.Mode.SRC_IN);
                AppCompatTextView label = phoneHolder.labelText;
                // This is the same test as the email branch, but against getPhoneType. The
                // visibility, typeface and color steps below follow the same recycling rule.
                if (selectedLabel.equals(((PhoneNumberType) list.get(i)).getPhoneType())) {
                    selected = 1;
                }
                if (selected != 0) {
                    icon.setVisibility(View.VISIBLE);
                    label.setTypeface(bold);
                    label.setTextColor(context.getColor(R.color.bottom_view_selected_color));
                } else {
                    icon.setVisibility(View.GONE);
                    label.setTypeface(regular);
                    label.setTextColor(context.getColor(R.color.black));
                }
                label.setText(((PhoneNumberType) list.get(i)).getPhoneType());
                phoneHolder.itemView.setOnClickListener(new TypeClickListener(this, i, 1));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and kind alone chooses the holder class. Both kinds inflate the same
        // row layout without attaching it to parent, as RecyclerView requires.
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                return new EmailTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_numbertype, parent, false));
            default:
                return new PhoneTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_numbertype, parent, false));
        }
    }
}
