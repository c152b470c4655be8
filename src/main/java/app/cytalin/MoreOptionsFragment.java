/*
 * Shows a menu of contact actions and wires each row to a shared click listener. onCreateView
 * inflates the layout, checks that nine children exist and keeps seven of them in binding.
 * onViewCreated then either turns the editContact row into an add-contact entry or hides it, and
 * gives each of the five rows a MoreOptionsClickListener with its own index.
 */
package app.cytalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentarel.phonecontacts.addressbook.R;

import d3.ViewFinder;

import app.call.res.ViewIds;

import e6.MoreOptionsBinding;

public final class MoreOptionsFragment extends Fragment {

    public static final int DEFAULT_MODE = 0;
    public MoreOptionsBinding binding;
    /**
     * onViewCreated only tests this for null; the initial "" is not null, so the editContact row
     * stays hidden unless the value is set to null before the view is created.
     */
    public String contactId = "";
    public String phoneNumber = "";


    /**
     * The fragment framework recreates fragments through a public no-argument constructor.
     */
    public MoreOptionsFragment() {
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // false leaves attaching the view to the fragment framework.
        View view = inflater.inflate(R.layout.fragment_more_option, container, false);
        // Each required child is looked up in turn; the last ID tried is reported if one is missing
        int id = ViewIds.calendar;
        LinearLayout calendar = (LinearLayout) ViewFinder.findChildViewById(id, view);
        if (calendar != null) {
            id = ViewIds.editContact;
            LinearLayout editContact = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (editContact != null) {
                id = ViewIds.editIcon;
                ImageView editIcon = (ImageView) ViewFinder.findChildViewById(id, view);
                if (editIcon != null) {
                    id = ViewIds.editText;
                    TextView editText = (TextView) ViewFinder.findChildViewById(id, view);
                    if (editText != null) {
                        id = ViewIds.messages;
                        LinearLayout messages = (LinearLayout) ViewFinder.findChildViewById(id, view);
                        if (messages != null) {
                            id = ViewIds.sendMail;
                            LinearLayout sendMail = (LinearLayout) ViewFinder.findChildViewById(id, view);
                            if (sendMail != null) {
                                id = ViewIds.smsIcon;
                                // smsIcon and smsText are only checked for presence; neither goes
                                // into the binding.
                                if ((ImageView) ViewFinder.findChildViewById(id, view) != null) {
                                    id = ViewIds.smsText;
                                    if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                        id = ViewIds.web;
                                        LinearLayout web = (LinearLayout) ViewFinder.findChildViewById(id, view);
                                        if (web != null) {
                                            // The layout's root must be a LinearLayout, or this
                                            // cast throws ClassCastException.
                                            LinearLayout root = (LinearLayout) view;
                                            binding = new MoreOptionsBinding(root, calendar, editContact, editIcon,
                                                    editText, messages, sendMail, web);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID that failed; for example, if web is missing, the message names
        // ViewIds.web.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only null counts as having no contact; an empty string takes the else branch and hides
        // the row.
        if(contactId == null){

            binding.editIcon.setImageResource(
                    R.drawable.ic_add_contacts_my);
            binding.editText.setText(requireContext().getString(R.string.title_add_contact));
            binding.editContact.setVisibility(View.VISIBLE);
        }else{
            binding.editContact.setVisibility(View.GONE);
        }
        // Indices 0 to 4 match the rows in the order listed; the listener class decides what each
        // one does.
        binding.editContact.setOnClickListener(new MoreOptionsClickListener(this, 0));
        binding.messages.setOnClickListener(new MoreOptionsClickListener(this, 1));
        binding.calendar.setOnClickListener(new MoreOptionsClickListener(this, 2));
        binding.sendMail.setOnClickListener(new MoreOptionsClickListener(this, 3));
        binding.web.setOnClickListener(new MoreOptionsClickListener(this, 4));
    }
}
