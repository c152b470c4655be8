package contacts.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import java.util.List;

import app.device.CallUtils;

/**
 * The contacts of one letter section in the block screen's contact picker (ActivityContactList).
 * A tap or long press ticks or unticks the contact (ItemClickListener / ItemLongClickListener
 * mode 0); the ticks show while the picker is in selection mode.
 */
public final class ContactAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List items;

    public ContactAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Ticks or unticks the contact: the row's mark, the contact's flag and the picker's
     * selectedContacts change together, and the picker's title shows the new count.
     */
    public static void toggleSelection(ContactAdapter adapter, Context context, ContactViewHolder holder, ContactModel contact) {
        ActivityContactList activity = (ActivityContactList) context;
        if (contact.isSelected()) {
            contact.setSelected(false);
            activity.selectedContacts.remove(contact);
            holder.selectImage.setImageResource(R.drawable.ic_uncheck);
            holder.itemView.setActivated(false);
        } else {
            contact.setSelected(true);
            if (!activity.selectedContacts.contains(contact)) {
                activity.selectedContacts.add(contact);
            }
            holder.selectImage.setImageResource(R.drawable.ic_check);
            holder.itemView.setActivated(true);
        }
        holder.selectImage.setVisibility(View.VISIBLE);
        activity.updateSelectionTitle(activity.selectedContacts);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.row_block_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ContactViewHolder holder = (ContactViewHolder) viewHolder;
        ContactModel contact = (ContactModel) items.get(position);
        bindContact(context, contact, position, holder.nameText, holder.numberText, holder.letterText, holder.userImage);
        boolean selecting = ((ActivityContactList) context).selectionMode;
        holder.selectImage.setVisibility(selecting ? View.VISIBLE : View.GONE);
        holder.selectImage.setImageResource(contact.isSelected() ? R.drawable.ic_check : R.drawable.ic_uncheck);
        holder.itemView.setActivated(contact.isSelected());
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder, contact, 0));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder, contact, 0));
    }

    /**
     * A contact row's name, number and avatar: the photo, else the first letter on the palette
     * colour that the row's position gives a contact without one.
     */
    public static void bindContact(Context context, ContactModel contact, int position, TextView nameView,
                                   TextView numberView, TextView letterView, ImageView photoView) {
        if (contact.getColorCode() == -1) {
            contact.setColorCode(CallUtils.colorPalette[position % 11]);
        }
        String name = contact.getName() == null ? "" : contact.getName();
        nameView.setText(name);
        numberView.setText(contact.getDisplayNumber());
        letterView.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        if (contact.getImgUri() != null) {
            letterView.setVisibility(View.GONE);
            Glide.with(context).load(contact.getImgUri()).into(photoView);
        } else {
            letterView.setVisibility(View.VISIBLE);
            Glide.with(context).clear(photoView);
            photoView.setImageResource(contact.getColorCode());
        }
    }
}
