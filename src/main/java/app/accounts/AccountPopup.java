/*
 * Builds a PopupWindow that lists accounts to save to. The adapter is forced to selectedOnly, so
 * every row uses the item_account layout and ItemClickListener.
 */
package app.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;

import app.call.res.ViewIds;
import contacts.base.ClickActionListener;

import java.util.List;

public final class AccountPopup {
    public final View contentView;
    public final PopupWindow popupWindow;
    public List accounts;
    public final AccountAdapter adapter;
    public ClickActionListener listener;

    public AccountPopup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params are ignored; the PopupWindow
        // below sizes it to full width and content height.
        contentView = inflater.inflate(R.layout.popup_select_account_for_saving, null);
        // The final true makes the popup focusable, so it takes focus and key events while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        adapter = new AccountAdapter(context);
        adapter.selectedOnly = true;
        adapter.listener = new ClickActionListener(this, 4);

        RecyclerView recyclerView = contentView.findViewById(ViewIds.rcvAccountList);
        recyclerView.setAdapter(adapter);
    }
}
