/*
 * Lists quick-response messages in a RecyclerView, loading them from a ResponseKeyStore and
 * seeding four default strings when storage is empty. The activity registers itself as the
 * adapter's response listener. The Add button opens a popup with a message field whose OK and
 * Cancel buttons get their own listeners built with the dialog, and Back closes the screen.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;

import app.calllog.ItemClickListener;
import res.ResponseClickListener;
import app.call.res.ViewIds;
import app.contacts.data.ResponseKeyStore;
import app.ui.listeners.DialogDismissListener;

import contacts.list.ResponseReminderAdapter;

import java.util.ArrayList;

import base.BaseActivity;
import base.DelayedAction;

public class QuickResponseActivity extends BaseActivity implements View.OnClickListener, ResponseClickListener {
    public AppCompatTextView addButton;
    public RecyclerView responseRecycler;
    /**
     * Response strings shown by the list; after onCreate it refers to the list loaded from
     * storage, which is also handed to the adapter.
     */
    public ArrayList responses;
    public ResponseReminderAdapter responseAdapter;
    public ResponseKeyStore responseStorage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_response);
        responseStorage = new ResponseKeyStore(this);
        responses = new ArrayList();
        addButton = findViewById(ViewIds.txtAdd);
        responseRecycler = findViewById(ViewIds.rcvResponse);
        RelativeLayout relativeLayout = findViewById(ViewIds.relative);

        findViewById(ViewIds.ivBack).setOnClickListener(new DelayedAction(this, 6));

        addButton.setOnClickListener(this);

        ResponseKeyStore responseKeyStore = this.responseStorage;
        // responseStorage was just created above, so the null branch is not taken here and the
        // loaded list replaces the empty one.
        responses = responseKeyStore == null ? null : responseKeyStore.loadResponseKeys();
        // Seed the default responses when nothing has been stored yet
        if (getResponses().size() <= 0) {
            getResponses().add(getString(R.string.response1));
            getResponses().add(getString(R.string.response2));
            getResponses().add(getString(R.string.response3));
            getResponses().add(getString(R.string.response4));
            ResponseKeyStore responseKeyStore2 = this.responseStorage;
            if (responseKeyStore2 != null) {
                // Saving the seeded defaults means later launches load them from storage instead
                // of seeding again.
                responseKeyStore2.saveResponseKeys(getResponses());
            }
        }
        ResponseReminderAdapter responseAdapter = new ResponseReminderAdapter(this, getResponses());
        this.responseAdapter = responseAdapter;
        ResponseClickListener responseClickListener = this;
        // The listener is set after construction; through it the adapter passes response taps back
        // to this activity.
        responseAdapter.listener = responseClickListener;
        responseRecycler.setAdapter(this.responseAdapter);

    }

    /**
     * Returns the field as it is, which is null until onCreate assigns it.
     */
    public final ArrayList getResponses() {
        ArrayList arrayList = this.responses;
        if (arrayList != null) {
            return arrayList;
        }
        return null;
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.txtAdd) {
            Dialog dialog = new Dialog(this, R.style.AlertDialog2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                // A ColorDrawable of 0 is fully transparent, so only the popup layout's own
                // background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.setContentView(R.layout.add_quick_response_popup_layout);
            // Back presses and outside taps do not close the popup, so it closes only through its
            // own buttons.
            dialog.setCancelable(false);
            dialog.show();
            EditText editText = dialog.findViewById(ViewIds.edtMessage);
            editText.setHint(getString(R.string.message));
            editText.requestFocus();

            // The popup's OK button shares the txtAdd id with the activity's Add button, but it is
            // looked up inside the dialog, so the two do not clash.
            final TextView ok = dialog.findViewById(ViewIds.txtAdd);
            // The OK listener receives this activity, the message field and the dialog.
            ok.setOnClickListener(new ItemClickListener(this, 2, editText, dialog));
            final TextView cancel = dialog.findViewById(ViewIds.txtCancel);
            cancel.setOnClickListener(new DialogDismissListener(dialog, 0));
        }
    }
}
