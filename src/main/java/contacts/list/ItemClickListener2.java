/*
 * Click handler shared by three adapters, chosen by mode. Mode 0 runs the search list's
 * one-open-row behavior. It saves a non-empty search text as recent, collapses the options of the
 * row opened before, records the clicked position in the adapter's lastPosition and expands this
 * row's options. Clicking the same row while it is open collapses it instead. Modes 1 and 2 open a
 * type-picker popup under an email or phone row of a ContactsAdapter. The popup lists
 * getTypeOptions with the current label passed in, and is stored on the adapter.
 */
package contacts.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Email;
import com.zentarel.phonecontacts.addressbook.contactadd.model.PhoneNumber;
import com.google.android.material.card.MaterialCardView;

import app.call.res.ViewIds;
import app.util2.AppUtils;
import contacts.typepicker.EmailRowHolder;
import contacts.typepicker.PhoneRowHolder;
import contacts.typepicker.TypeListAdapter;
import editor.EditorRowHolder;

public final class ItemClickListener2 implements View.OnClickListener {
    /**
     * 0 for the search list, 1 for email rows, and any other value for phone rows.
     */
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    /**
     * edgeType becomes mode, so the adapter and holder passed in must be the types that mode casts
     * to.
     */
    public ItemClickListener2(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int edgeType) {
        this.mode = edgeType;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        switch(this.mode) {
            case 0: {
                ContactListAdapter listAdapter = (ContactListAdapter) this.adapter;
                SearchActivity host = (SearchActivity) listAdapter.host;
                // The query is saved before the row toggles, so it is kept even when the click
                // only collapses the row.
                if (host.searchInput.getText().length() > 0) {
                    host.saveRecentSearch(host.searchInput.getText().toString());
                }

                // Clicking the row already recorded as last opened collapses its options and
                // returns if they are visible; if they are hidden, control falls through and
                // expands them again.
                if (listAdapter.lastPosition == position) {
                    ContactViewHolder3 contactHolder = (ContactViewHolder3) holder;
                    if (contactHolder.optionsLayout.getVisibility() == View.VISIBLE) {
                        AppUtils.collapseVertically(contactHolder.optionsLayout);
                        return;
                    }
                } else {
                    // Collapse the options of the previously opened row
                    try {
                        // -2 means no row has been opened yet. findViewByPosition returns null for
                        // rows that are not laid out, and that row is then left as it is.
                        if (listAdapter.lastPosition != -2) {
                            AppUtils.collapseVertically((LinearLayoutCompat) listAdapter.recyclerView.getLayoutManager()
                                    .findViewByPosition(listAdapter.lastPosition).findViewById(ViewIds.optionIcon));
                        }
                    } catch (Exception ignored) {
                    }
                    // Updated only when a different row is clicked, so lastPosition always names
                    // the row expanded most recently.
                    listAdapter.lastPosition = position;
                }

                AppUtils.expandVertically(((ContactViewHolder3) holder).optionsLayout);
                return;
            }
            case 1: {
                ContactsAdapter contactsAdapter = (ContactsAdapter) this.adapter;
                EmailRowHolder emailHolder = (EmailRowHolder) holder;
                MaterialCardView spinnerCard = emailHolder.spinnerCard;
                Email email = (Email) contactsAdapter.items.get(position);
                Context context = contactsAdapter.context;
                // The popup content is inflated without a parent, so the layout params of its root
                // are not applied.
                View dialogView = ((LayoutInflater) context.getSystemService("layout_inflater"))
                        .inflate(R.layout.menu_phonenumber, null);
                AppCompatTextView typeLabel = emailHolder.typeLabel;
                ((RecyclerView) dialogView.findViewById(ViewIds.rVNumbers))
                        .setAdapter(new TypeListAdapter(context, typeLabel.getText().toString(), contactsAdapter.getTypeOptions(),
                        new EditorRowHolder(contactsAdapter, typeLabel, email, 21)));
                // -2 is WRAP_CONTENT for both width and height, and true makes the popup
                // focusable.
                PopupWindow window = new PopupWindow(dialogView, -2, -2, true);
                // The adapter keeps the newest popup here, replacing any earlier reference.
                contactsAdapter.popupWindow = window;
                // The offsets move the popup 10 px left and 130 px up from the bottom-left of the
                // spinner card, so it overlaps the card.
                window.showAsDropDown(spinnerCard, -10, -130);
                return;
            }
            default: {
                ContactsAdapter contactsAdapter = (ContactsAdapter) this.adapter;
                PhoneRowHolder phoneHolder = (PhoneRowHolder) holder;
                MaterialCardView spinnerCard = phoneHolder.spinnerCard;
                // Same flow as the email branch, but the item is read as a PhoneNumber and the
                // type list uses the five-argument constructor.
                PhoneNumber number = (PhoneNumber) contactsAdapter.items.get(position);
                View dialogView = ((LayoutInflater) contactsAdapter.context.getSystemService("layout_inflater"))
                        .inflate(R.layout.menu_phonenumber, null);
                AppCompatTextView typeLabel = phoneHolder.typeLabel;
                ((RecyclerView) dialogView.findViewById(ViewIds.rVNumbers))
                        .setAdapter(new TypeListAdapter(contactsAdapter.context, typeLabel.getText().toString(), contactsAdapter.getTypeOptions(),
                        new EditorRowHolder(contactsAdapter, typeLabel, number, 22), 0));
                PopupWindow window = new PopupWindow(dialogView, -2, -2, true);
                contactsAdapter.popupWindow = window;
                window.showAsDropDown(spinnerCard, -10, -130);
                return;
            }
        }
    }

    /**
     * Convenience constructor for the search list; it always sets mode 0.
     */
    public ItemClickListener2(ContactListAdapter adapter, int position, ContactViewHolder3 holder) {
        this.mode = 0;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
