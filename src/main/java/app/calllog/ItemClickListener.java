/*
 * A single listener handles three unrelated taps, chosen by actionType, with owner, payload and
 * extra cast differently for each. Type 0 collapses an expanded call log row, clears the shared
 * expanded-row marker and opens CallLogDetailActivity with the tapped item serialized as JSON.
 * Type 1 starts one thread per favorite in the payload list. Any other type adds a quick response
 * typed into a dialog, stores the list and refreshes its adapter. Passing objects that do not
 * match the actionType throws ClassCastException, and only type 0 catches it.
 */
package app.calllog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ContactUtils;
import app.call.res.ViewIds;
import app.contacts.data.ResponseKeyStore;
import app.util2.AppUtils;
import app.util3.TaskRunnable;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.CallLogDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.QuickResponseActivity;
import com.zentarel.phonecontacts.addressbook.models.ContactModel_Favorites;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class ItemClickListener implements android.view.View.OnClickListener {
    public final int actionType;
    public final Object extra;   public final Object owner;   public final Object payload;

    public ItemClickListener(Object owner, int actionType, Object payload, Object extra) {
        this.actionType = actionType;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        Object extra = this.extra;
        Object owner = this.owner;
        Object payload = this.payload;
        switch(actionType) {
            case 0 -> {
                try {
                    AppUtils.collapseVertically(((CallLogViewHolder)payload).optionLayout);
                    AppUtils.animateTextScale(((CallLogAdapter)owner).activity, ((CallLogViewHolder)payload).nameView, 1.01F, 1.0F, true);
                    AppUtils.expandHeight(((CallLogViewHolder)payload).frameView);
                    AppUtils.showWithFade(((CallLogViewHolder)payload).simMainLayout);
                    AppUtils.hideWithFade(((CallLogViewHolder)payload).profileCard);
                    AppUtils.animateCardSize(((CallLogViewHolder)payload).cardMain, 20, 0);
                    // -1 marks that no row is expanded, so OptionClickListener will not try to
                    // collapse this row again on the next tap.
                    ContactUtils.defaultSubId = -1;

                    Intent intent = new Intent(((CallLogAdapter)owner).activity, CallLogDetailActivity.class);
                    // The item is found by extra's current adapter position. A position of -1,
                    // from a holder that is no longer bound, makes get throw, and the catch skips
                    // starting the activity.
                    intent.putExtra("model", (new Gson()).toJson(((CallLogAdapter)owner).items.get(((RecyclerView.ViewHolder)extra).getAdapterPosition())));
                    intent.putExtra("fromContact", false);
                    ((CallLogAdapter)owner).activity.startActivity(intent);
                } catch (Exception e) {}

            }

            case 1 -> {
                // Each favorite is handed to TaskRunnable 20 on a separate new thread, so there is
                // no ordering between them. An empty list starts nothing.
                for (ContactModel_Favorites fav : (ArrayList<ContactModel_Favorites>) payload) {
                    (new Thread(new TaskRunnable(20, this, fav))).start();
                }
            }

            default -> {
                QuickResponseActivity activity = (QuickResponseActivity)owner;
                EditText editText = (EditText)payload;
                Dialog dialog = (Dialog)extra;

                TextInputLayout tvMessageError = dialog.findViewById(ViewIds.textInputMessage);
                String message = editText.getText().toString();
                // Only non-empty text is added. Whitespace-only text counts as non-empty here.
                if (message.length() != 0) {
                    tvMessageError.setError(activity.getString(R.string.please_enter_message));
                    editText.requestFocus();
                    ArrayList responses = activity.getResponses();
                    if (responses != null) {
                        // When getResponses returns null, nothing is added, but the save below
                        // still runs with that same list.
                        responses.add(message);
                    }

                    // The store is written twice: first with an empty list, then with the full
                    // current list.
                    ResponseKeyStore keyStore = activity.responseStorage;
                    if (keyStore != null) {
                        keyStore.saveResponseKeys(new ArrayList());
                    }

                    keyStore = activity.responseStorage;
                    if (keyStore != null) {
                        keyStore.saveResponseKeys(activity.getResponses());
                    }

                    // Refreshes the list screen so the newly added response appears.
                    RecyclerView.Adapter responseAdapter = activity.responseAdapter;
                    if (responseAdapter != null) {
                        responseAdapter.notifyDataSetChanged();
                    }

                    dialog.dismiss();
                } else {
                    // Empty text shows a toast and leaves the dialog open for another try.
                    Toast.makeText(activity, "Please Enter your message", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
