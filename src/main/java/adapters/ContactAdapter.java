package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import java.util.List;

import app.device.CallUtils;
import app.ui.listeners.SpeedDialHolder;
import contacts.list.ActionClickListener;
import contacts.list.SpeedDialViewHolder3;

/**
 * The speed-dial screen's contact search results. A tapped row becomes the chosen contact of the
 * current slot (ActionClickListener kind 4, through holder).
 */
public final class ContactAdapter extends RecyclerView.Adapter {
    public final SpeedDialActivity activity;
    public List items;
    public final SpeedDialHolder holder;

    public ContactAdapter(SpeedDialActivity activity, List items, SpeedDialHolder holder) {
        this.activity = activity;
        this.items = items;
        this.holder = holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeedDialViewHolder3(LayoutInflater.from(activity).inflate(R.layout.row_contact_speed_dial, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SpeedDialViewHolder3 row = (SpeedDialViewHolder3) viewHolder;
        ContactModel contact = (ContactModel) items.get(position);
        if (contact.getColorCode() == -1) {
            contact.setColorCode(CallUtils.colorPalette[position % 11]);
        }
        String name = contact.getName() == null ? "" : contact.getName();
        row.nameView.setText(name);
        row.numberView.setText(contact.getDisplayNumber());
        row.letterView.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        if (contact.getImgUri() != null) {
            row.letterView.setVisibility(View.GONE);
            Glide.with(activity).load(contact.getImgUri()).into(row.photoView);
        } else {
            row.letterView.setVisibility(View.VISIBLE);
            row.photoView.setImageResource(contact.getColorCode());
        }
        row.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        row.itemView.setOnClickListener(new ActionClickListener(this, contact, 4));
    }
}
