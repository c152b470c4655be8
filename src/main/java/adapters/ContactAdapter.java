/*
 * Shows the speed-dial screen's contact search results, one row per entry of items, inflated from
 * row_contact_speed_dial. Each bind fills the name, number, initial and photo through
 * contacts.list.ContactAdapter.bindContact. It hides the divider on the last row. It also gives
 * the row a kind 4 ActionClickListener that carries this adapter and the row's contact.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import java.util.List;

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
        // Every entry must be a ContactModel; an entry of another type throws ClassCastException
        // here.
        ContactModel contact = (ContactModel) items.get(position);
        contacts.list.ContactAdapter.bindContact(activity, contact, position, row.nameView, row.numberView, row.letterView, row.photoView);
        // Only the last row hides its divider: with 3 items, position 2 equals size - 1 and is
        // GONE, while positions 0 and 1 stay VISIBLE.
        row.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        row.itemView.setOnClickListener(new ActionClickListener(this, contact, 4));
    }
}
