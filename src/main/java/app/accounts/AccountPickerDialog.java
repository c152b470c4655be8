/*
 * Shows the account list in an AlertDialog that has a transparent window, a RecyclerView driven by
 * AccountAdapter and a close button. onCreate builds the adapter, and setAccounts dereferences it.
 * setAccounts must therefore run only after the dialog has been created, because adapter is null
 * before that.
 */
package app.accounts;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;

import base.DelayedAction;
import app.call.res.ViewIds;
import contacts.base.ClickActionListener;

import java.util.ArrayList;
import java.util.List;

public final class AccountPickerDialog extends AlertDialog {
    public AccountSelectListener pendingCallback;
    public List accounts;
    public AccountAdapter adapter;

    public AccountPickerDialog(Context context) {
        super(context);
    }

    /**
     * Stores the list, hands the same list to the adapter and then redraws every row through
     * notifyDataSetChanged.
     */
    public final void setAccounts(ArrayList lst) {
        this.accounts = lst;
        this.adapter.accounts = lst;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Clearing the window background lets the own shape of dialog_account show instead of
            // the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        setContentView(R.layout.dialog_account);

        adapter = new AccountAdapter(getContext());
        adapter.listener = new ClickActionListener(this, 3);

        RecyclerView recyclerView = findViewById(ViewIds.rcvAccountList);
        recyclerView.setAdapter(adapter);

        AppCompatImageView btnClose = findViewById(ViewIds.btnClose);
        btnClose.setOnClickListener(new DelayedAction(this, 14));
    }
}
