/*
 * Reacts to focus changes on fields of the add-contact screen and on one view of a
 * CytaLinFragment, with an integer mode fixed at construction choosing the branch. Name-field
 * modes tint a shared name icon according to focus. The phone and email modes swap a plain field
 * for an editable list holding one blank entry, and the fallback mode updates the fragment's
 * selection.
 */
package app.contactadd.listeners;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.contactadd.AddContactActivity;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Email;
import com.zentarel.phonecontacts.addressbook.contactadd.model.PhoneNumber;
import com.zentarel.phonecontacts.addressbook.contactadd.types.EmailType;
import com.zentarel.phonecontacts.addressbook.contactadd.types.PhoneNumberType;

import l0.ColorCompat;

import app.util2.AppUtils;

import app.cytalin.CytaLinFragment;

/**
 * One focus listener shared by several views. The target's type depends on mode:
 * AddContactActivity for modes 0 to 6, CytaLinFragment for any other value.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final Object target;
    public final int mode;

    public FocusChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Which cast and which field are used depends only on mode, so a target of the wrong type for
     * its mode throws ClassCastException on its first focus change.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The mode tells which view of the owning screen this listener serves
        switch (this.mode) {
            // Modes 0 to 3 and 6 run the same code on the one nameIcon, so focusing any of those
            // fields lights the same icon and losing focus turns it back to black.
            case 0: {
                ImageView imageView = ((AddContactActivity) this.target).nameIcon;
                int colorRes = R.color.black;
                Context applicationContext = ((AddContactActivity) this.target).getApplicationContext();
                if (hasFocus) {
                    colorRes = R.color.bottom_view_selected_color;
                }
                // SRC_IN keeps the icon's shape and replaces its colour with the chosen one.
                imageView.setColorFilter(ColorCompat.getColor(applicationContext, colorRes), PorterDuff.Mode.SRC_IN);
                return;
            }
            case 1: {
                ImageView imageView = ((AddContactActivity) this.target).nameIcon;
                int colorRes = R.color.black;
                Context applicationContext = ((AddContactActivity) this.target).getApplicationContext();
                if (hasFocus) {
                    colorRes = R.color.bottom_view_selected_color;
                }
                imageView.setColorFilter(ColorCompat.getColor(applicationContext, colorRes), PorterDuff.Mode.SRC_IN);
                return;
            }
            case 2: {
                ImageView imageView = ((AddContactActivity) this.target).nameIcon;
                int colorRes = R.color.black;
                Context applicationContext = ((AddContactActivity) this.target).getApplicationContext();
                if (hasFocus) {
                    colorRes = R.color.bottom_view_selected_color;
                }
                imageView.setColorFilter(ColorCompat.getColor(applicationContext, colorRes), PorterDuff.Mode.SRC_IN);
                return;
            }
            case 3: {
                ImageView imageView = ((AddContactActivity) this.target).nameIcon;
                int colorRes = R.color.black;
                Context applicationContext = ((AddContactActivity) this.target).getApplicationContext();
                if (hasFocus) {
                    colorRes = R.color.bottom_view_selected_color;
                }
                imageView.setColorFilter(ColorCompat.getColor(applicationContext, colorRes), PorterDuff.Mode.SRC_IN);
                return;
            }
            // Unlike the name modes, this branch ignores hasFocus, so it runs on both gaining and
            // losing focus, and the icon always takes the selected colour.
            case 4:
                ((AddContactActivity) this.target).numberIcon.setColorFilter(ColorCompat.getColor(((AddContactActivity) this.target).getApplicationContext(), R.color.bottom_view_selected_color), PorterDuff.Mode.SRC_IN);
                // The list and its add card expand while the plain phone field is hidden, so the
                // single field gives way to the editable list.
                AppUtils.expandFromZero(((AddContactActivity) this.target).phoneNumberList);
                AppUtils.expandFromZero(((AddContactActivity) this.target).addContactCard);
                ((AddContactActivity) this.target).phoneEditText.setVisibility(View.GONE);
                ((AddContactActivity) this.target).phoneNumbers.clear();
                ((AddContactActivity) this.target).phoneNumbers.add(new PhoneNumber("", PhoneNumberType.MOBILE, PhoneNumberType.MOBILE.getPhoneType(), ""));
                ((AddContactActivity) this.target).setupPhoneList();
                // Clearing before the add leaves exactly one blank MOBILE row, whatever the list
                // held before, and the list is rebuilt to match.
                return;
            // Mirrors mode 4 for email: it also ignores hasFocus and ends with exactly one blank
            // HOME row after the email list is rebuilt.
            case 5:
                ((AddContactActivity) this.target).emailIcon.setColorFilter(ColorCompat.getColor(((AddContactActivity) this.target).getApplicationContext(), R.color.bottom_view_selected_color), PorterDuff.Mode.SRC_IN);
                AppUtils.expandFromZero(((AddContactActivity) this.target).emailList);
                AppUtils.expandFromZero(((AddContactActivity) this.target).addEmailCard);
                ((AddContactActivity) this.target).emailEditText.setVisibility(View.GONE);
                ((AddContactActivity) this.target).emails.clear();
                ((AddContactActivity) this.target).emails.add(new Email("", EmailType.HOME, ((AddContactActivity) this.target).getString(R.string.title_home)));
                ((AddContactActivity) this.target).setupEmailList();
                return;
            // Same tinting as modes 0 to 3.
            case 6: {
                ImageView imageView = ((AddContactActivity) this.target).nameIcon;
                int colorRes = R.color.black;
                Context applicationContext = ((AddContactActivity) this.target).getApplicationContext();
                if (hasFocus) {
                    colorRes = R.color.bottom_view_selected_color;
                }
                imageView.setColorFilter(ColorCompat.getColor(applicationContext, colorRes), PorterDuff.Mode.SRC_IN);
                return;
            }
            // Any other mode expects a CytaLinFragment. Only gaining focus selects option 3;
            // losing focus changes nothing.
            default:
                if (hasFocus) {
                    CytaLinFragment cytaLinFragment = (CytaLinFragment) this.target;
                    cytaLinFragment.selectedOption = 3;
                    // The field is set before refreshSelection is called, so option 3 is in place
                    // when the refresh runs.
                    cytaLinFragment.refreshSelection();
                }
                return;
        }
    }
}
