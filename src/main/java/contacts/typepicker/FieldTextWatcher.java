/*
 * Copies a field's text into a model object after each edit, so the model holds the field's full
 * current text rather than the change alone. kind picks the model class: 0 means Email, and any
 * other value means PhoneNumber.
 */
package contacts.typepicker;

import android.text.Editable;
import android.text.TextWatcher;

import com.zentarel.phonecontacts.addressbook.contactadd.model.Email;
import com.zentarel.phonecontacts.addressbook.contactadd.model.PhoneNumber;

import java.io.Serializable;

public final class FieldTextWatcher implements TextWatcher {
    public final Serializable model;
    public final int kind;

    public FieldTextWatcher(Serializable model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        int kind = this.kind;
        Serializable model = this.model;
        // The cast is chosen by kind, so a watcher built with kind 0 and a PhoneNumber model, or
        // the reverse, throws ClassCastException on the first edit.
        switch (kind) {
            case 0:
                ((Email) model).setValue(s.toString());
                return;
            default:
                ((PhoneNumber) model).setValue(s.toString());
                return;
        }
    }
}
