package app.util3;

import android.view.View;

import app.accounts.AccountAdapter;

/**
 * Click (or posted) action shared by several screens; kind picks the owner and what arg holds.
 * 4: the swap-answer row of SettingsActivity (arg is the red/green sample view).
 * 9: an account row of AccountAdapter (arg is its holder) was tapped.
 * 6, 7: the delete button of an email / phone row of the contact editor (owner ContactsAdapter).
 * 8: "write your own" in the quick responses of an incoming call (owner IncomingCallFragment, arg
 * its Call).
 */
public final class ItemClickListener implements View.OnClickListener, Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ItemClickListener(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        run();
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // Settings' swap row (owner SettingsActivity, arg the red/green sample view):
                // flips INVERT_CALL_PICK_UP and mirrors the sample to match.
                boolean invert = !prefs.PrefsManager.getInstance().getBoolean("INVERT_CALL_PICK_UP");
                prefs.PrefsManager.getInstance().putBoolean("INVERT_CALL_PICK_UP", invert);
                ((View) arg).setRotationY(invert ? 180f : 0f);
                return;
            }
            case 9: {
                AccountAdapter adapter = (AccountAdapter) owner;
                if (adapter.listener != null) {
                    adapter.listener.onAccountSelected(((androidx.recyclerview.widget.RecyclerView.ViewHolder) arg).getAdapterPosition());
                }
                return;
            }
            case 6:
            case 7: {
                // The delete button of an email (6) or phone (7) row of the contact editor: the
                // row's model leaves the list the adapter shares with AddContactActivity.
                contacts.list.ContactsAdapter editorAdapter = (contacts.list.ContactsAdapter) owner;
                editorAdapter.items.remove(arg);
                editorAdapter.notifyDataSetChanged();
                return;
            }
            case 8: {
                // The sheet closes and a popup takes the text; its button rejects the call and
                // sends the text, like a saved response.
                app.call.fragment.IncomingCallFragment fragment = (app.call.fragment.IncomingCallFragment) owner;
                if (app.call.fragment.IncomingCallFragment.bottomSheet != null) {
                    app.call.fragment.IncomingCallFragment.bottomSheet.dismiss();
                }
                android.app.Dialog dialog = new android.app.Dialog(fragment.requireActivity(), com.zentarel.phonecontacts.addressbook.R.style.AlertDialog2);
                dialog.setContentView(com.zentarel.phonecontacts.addressbook.R.layout.add_quick_response_popup_layout);
                dialog.show();
                android.widget.EditText text = dialog.findViewById(app.call.res.ViewIds.edtMessage);
                dialog.findViewById(app.call.res.ViewIds.txtAdd).setOnClickListener(v -> {
                    dialog.dismiss();
                    app.common.CallFlags.sendReply(fragment.context, (android.telecom.Call) arg, text.getText().toString().trim());
                });
                dialog.findViewById(app.call.res.ViewIds.txtCancel).setOnClickListener(v -> dialog.dismiss());
                return;
            }
            default:
        }
    }
}
