/*
 * Applies the type a user taps in the picker list. It records the tapped type's label as the
 * adapter's selection and writes the type and label into the model and label view of the editor
 * row held by the adapter. It then closes the popup and redraws the list. kind 0 handles EmailType
 * items and Email models, and any other kind handles PhoneNumberType items and PhoneNumber models.
 */
package contacts.typepicker;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import editor.EditorRowHolder;

import com.zentarel.phonecontacts.addressbook.contactadd.model.Email;
import com.zentarel.phonecontacts.addressbook.contactadd.model.PhoneNumber;
import com.zentarel.phonecontacts.addressbook.contactadd.types.EmailType;
import com.zentarel.phonecontacts.addressbook.contactadd.types.PhoneNumberType;

import contacts.list.ContactsAdapter;

public final class TypeClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    /**
     * position is fixed when TypeListAdapter binds the row, and a new listener is made on each
     * bind.
     */
    public TypeClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        switch (kind) {
            case 0: {
                TypeListAdapter typeListAdapter = (TypeListAdapter) adapter;
                // Setting selectedLabel first lets the redraw below mark only the tapped row as
                // selected, because binding compares each item's label with it.
                typeListAdapter.selectedLabel = ((EmailType) typeListAdapter.items.get(position)).getEmailType();
                EmailType currentType = (EmailType) typeListAdapter.items.get(position);
                EditorRowHolder holder = typeListAdapter.editorHolder;
                ((AppCompatTextView) holder.typeLabel).setText(currentType.getEmailType());
                ((Email) holder.model).setType(currentType);
                ((Email) holder.model).setLabel(currentType.getEmailType());
                ((PopupWindow) ((ContactsAdapter) holder.contactsAdapter).popupWindow).dismiss();
                // Rebinding every row clears the highlight on the previously selected type as well
                // as drawing the new one.
                typeListAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                TypeListAdapter typeListAdapter = (TypeListAdapter) adapter;
                typeListAdapter.selectedLabel = ((PhoneNumberType) typeListAdapter.items.get(position)).getPhoneType();
                PhoneNumberType type = (PhoneNumberType) typeListAdapter.items.get(position);
                EditorRowHolder holder = typeListAdapter.editorHolder;
                ((AppCompatTextView) holder.typeLabel).setText(type.getPhoneType());
                ((PhoneNumber) holder.model).setType(type);
                ((PhoneNumber) holder.model).setLabel(type.getPhoneType());
                ((PopupWindow) ((ContactsAdapter) holder.contactsAdapter).popupWindow).dismiss();
                typeListAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
