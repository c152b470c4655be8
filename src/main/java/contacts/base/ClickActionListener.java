package contacts.base;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import app.accounts.AccountPickerDialog;
import app.accounts.AccountPopup;
import app.accounts.AccountSelectListener;
import contacts.list.ContactSectionAdapter;
import contacts.list.SectionedContactAdapter;

/**
 * Item callback shared by the contact lists and the account pickers; kind picks the owner:
 * 0 ContactSectionAdapter (contacts tab: open the detail screen), 1 SectionedContactAdapter
 * (contact picker: return the picked contact), 2 the contact editor's ClickListener, 3
 * AccountPickerDialog and 4 AccountPopup (an account row was chosen).
 */
public final class ClickActionListener implements AccountSelectListener {
    public final int kind;
    public final Object owner;

    public ClickActionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * A contact row asked for its detail (kind 0) or was picked (kind 1).
     */
    public final void onItemClick(ContactModel contact) {
        switch (kind) {
            case 0: {
                ContactSectionAdapter adapter = (ContactSectionAdapter) owner;
                Intent intent = new Intent(adapter.context, ContactDetailActivity.class);
                // The image is not part of the JSON extra.
                contact.setUserImage(null);
                contact.setUserImagePresentChecked(false);
                intent.putExtra("model", new Gson().toJson(contact));
                intent.putExtra("fromContact", true);
                // MainActivity turns a successful 1003 result into an "isEdited" broadcast.
                ((Activity) adapter.context).startActivityForResult(intent, 1003);
                return;
            }
            case 1: {
                SectionedContactAdapter adapter = (SectionedContactAdapter) owner;
                contact.setUserImage(null);
                contact.setUserImagePresentChecked(false);
                // -1 is RESULT_OK; the caller reads the contact from the "model" extra.
                adapter.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("model", new Gson().toJson(contact)));
                adapter.activity.finish();
                return;
            }
            default:
        }
    }

    @Override
    public final void onAccountSelected(int position) {
        switch (kind) {
            case 2: {
                // The contact editor's account popup: the chosen account is saved with the contact.
                ((app.contactadd.listeners.ClickListener) owner).activity.selectAccount(position);
                return;
            }
            case 3: {
                AccountPickerDialog dialog = (AccountPickerDialog) owner;
                dialog.dismiss();
                if (dialog.pendingCallback != null) {
                    dialog.pendingCallback.onAccountSelected(position);
                }
                return;
            }
            case 4: {
                AccountPopup popup = (AccountPopup) owner;
                popup.popupWindow.dismiss();
                if (popup.listener != null) {
                    popup.listener.onAccountSelected(position);
                }
                return;
            }
            default:
        }
    }
}
