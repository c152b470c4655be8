/*
 * Feeds a list of AccountItem rows into a RecyclerView, choosing between two row layouts and
 * filling each row's avatar tint, initial and names. The hosting dialog or popup assigns the
 * accounts list and may set selectedOnly before rows are bound. getItemViewType decides the layout
 * that onCreateViewHolder inflates and onBindViewHolder fills. Both bind branches fill a row the
 * same way and differ only in the click handler they attach.
 */
package app.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;

import base.DelayedAction;
import app.util3.ItemClickListener;
import androidx.core.content.ContextCompat;
import kotlin.collections.EmptyList;

import java.util.List;
import java.util.Locale;

public final class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Raw list of AccountItem; it starts as an empty list, so getItemCount returns 0 until a host
     * assigns a list and notifies the adapter.
     */
    public List accounts;
    /**
     * When true, every row gets selectedViewType, so row 0 loses its distinct layout.
     */
    public boolean selectedOnly;
    /**
     * Assigned a ClickActionListener by AccountPickerDialog and AccountPopup.
     */
    public AccountSelectListener listener;

    /**
     * Fixed at 1; view type 0 is the other value, used only for the first row.
     */
    public final int selectedViewType;

    public AccountAdapter(Context context) {
        this.context = context;
        this.accounts = EmptyList.INSTANCE;
        this.selectedViewType = 1;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With three accounts and selectedOnly false the types are 0, 1, 1; with selectedOnly true
        // they are 1, 1, 1.
        if (selectedOnly) {
            return selectedViewType;
        }
        if (position == 0) {
            return 0;
        }
        return selectedViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates item_account_selected and any other type inflates item_account; both are
        // wrapped in AccountViewHolder, so each layout must hold the four view ids it looks up.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_account_selected, parent, false);
            return new AccountViewHolder(view);
        } else if (viewType == selectedViewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_account, parent, false);
            return new AccountViewHolder(view);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_account, parent, false);
            return new AccountViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String contactName, firstLetterName;
        int colorCode;
        // Both branches read the same item fields; only the click handler attached at the end
        // differs.
        if (holder.getItemViewType() == selectedViewType) {
            AccountViewHolder selectedViewHolder = (AccountViewHolder) holder;
            contactName = ((AccountItem) accounts.get(position)).displayName;
            selectedViewHolder.contactNameView.setText(contactName);

            // color is an Integer, so this comparison unboxes it and a null color throws; the
            // value -592138 is swapped for the theme's textColor2, and any other value tints the
            // avatar directly.
            if (((AccountItem) accounts.get(position)).color == -592138) {
                colorCode = ContextCompat.getColor(context, R.color.textColor2);
            } else {
                colorCode = ((AccountItem) accounts.get(position)).color;
            }

            selectedViewHolder.avatar.setColorFilter(colorCode);

            // The short label is the text before the first '@', or the whole name when there is
            // none; for example 'phone@backup' yields 'phone'.
            if (kotlin.text.StringsKt.contains(((AccountItem) accounts.get(position)).displayName, "@", false)) {
                firstLetterName = ((AccountItem) accounts.get(position)).displayName.substring(0, kotlin.text.StringsKt.indexOf(((AccountItem) accounts.get(position)).displayName, "@", 0, false));
            } else {
                firstLetterName = ((AccountItem) accounts.get(position)).displayName;
            }

            // This match runs before the case is normalised, so it is exact and case-sensitive:
            // 'phone storage' misses it and gets the letter avatar.
            if (firstLetterName.equals("Phone storage")) {
                selectedViewHolder.avatar.setImageResource(R.drawable.ic_phone_contact);
                // Colour 0 is fully transparent, so the tint set above no longer shows and the
                // phone icon keeps its own colours.
                selectedViewHolder.avatar.setColorFilter(0);
                selectedViewHolder.firstLetterView.setVisibility(View.GONE);
            } else {
                selectedViewHolder.avatar.setImageResource(R.drawable.contact_bg_new);
                selectedViewHolder.firstLetterView.setVisibility(View.VISIBLE);
            }

            // Upper-cases the first character and lower-cases the rest: 'PHONE storage' becomes
            // 'Phone storage'. An empty label, as from a name starting with '@', makes
            // substring(0, 1) throw.
            firstLetterName = firstLetterName.substring(0, 1).toUpperCase(Locale.ROOT) + firstLetterName.substring(1).toLowerCase(Locale.ROOT);
            selectedViewHolder.nameView.setText(firstLetterName);
            // The initial comes from the normalised label, so a letter shows in upper case.
            selectedViewHolder.firstLetterView.setText(String.valueOf(firstLetterName.charAt(0)));

            // Type 1 rows get an ItemClickListener built from this adapter and the holder; the
            // type 0 row below gets a DelayedAction instead.
            selectedViewHolder.itemView.setOnClickListener(new ItemClickListener(9, this, selectedViewHolder));
        } else if (holder.getItemViewType() == 0) {
            AccountViewHolder selectedViewHolder = (AccountViewHolder) holder;
            contactName = ((AccountItem) accounts.get(position)).displayName;
            selectedViewHolder.contactNameView.setText(contactName);

            if (((AccountItem) accounts.get(position)).color == -592138) {
                colorCode = ContextCompat.getColor(context, R.color.textColor2);
            } else {
                colorCode = ((AccountItem) accounts.get(position)).color;
            }

            selectedViewHolder.avatar.setColorFilter(colorCode);

            if (kotlin.text.StringsKt.contains(((AccountItem) accounts.get(position)).displayName, "@", false)) {
                firstLetterName = ((AccountItem) accounts.get(position)).displayName.substring(0, kotlin.text.StringsKt.indexOf(((AccountItem) accounts.get(position)).displayName, "@", 0, false));
            } else {
                firstLetterName = ((AccountItem) accounts.get(position)).displayName;
            }

            if (firstLetterName.equals("Phone storage")) {
                selectedViewHolder.avatar.setImageResource(R.drawable.ic_phone_contact);
                selectedViewHolder.avatar.setColorFilter(0);
                selectedViewHolder.firstLetterView.setVisibility(View.GONE);
            } else {
                selectedViewHolder.avatar.setImageResource(R.drawable.contact_bg_new);
                selectedViewHolder.firstLetterView.setVisibility(View.VISIBLE);
            }

            firstLetterName = firstLetterName.substring(0, 1).toUpperCase(Locale.ROOT) + firstLetterName.substring(1).toLowerCase(Locale.ROOT);
            selectedViewHolder.nameView.setText(firstLetterName);
            selectedViewHolder.firstLetterView.setText(String.valueOf(firstLetterName.charAt(0)));

            selectedViewHolder.itemView.setOnClickListener(new DelayedAction(this, 13));
        }
    }
}
