package e6;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the after-call options page (layout fragment_more_option), found once by
 * MoreOptionsFragment: the edit/add contact row, messages, calendar, mail and web rows.
 */
public final class MoreOptionsBinding {
    public final LinearLayout root;
    public final LinearLayout calendar;
    public final LinearLayout editContact;
    public final ImageView editIcon;
    public final TextView editText;
    public final LinearLayout messages;
    public final LinearLayout sendMail;
    public final LinearLayout web;

    public MoreOptionsBinding(LinearLayout root, LinearLayout calendar, LinearLayout editContact, ImageView editIcon,
                              TextView editText, LinearLayout messages, LinearLayout sendMail, LinearLayout web) {
        this.root = root;
        this.calendar = calendar;
        this.editContact = editContact;
        this.editIcon = editIcon;
        this.editText = editText;
        this.messages = messages;
        this.sendMail = sendMail;
        this.web = web;
    }
}
