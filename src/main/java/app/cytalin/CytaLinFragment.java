/*
 * Shows a reply panel with three fixed reply rows and one free-text message field, and can open a
 * messaging app addressed to number. onCreateView inflates the layout, checks that each required
 * child exists and stores them all in binding. onViewCreated then attaches listeners that each
 * hold this fragment and an index. refreshSelection redraws the panel from selectedOption, and
 * sendSms starts the SMS intent. binding is set only when onCreateView returns normally, so the
 * other two view methods depend on running after it.
 */
package app.cytalin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.zentarel.phonecontacts.addressbook.R;

import d3.ViewFinder;

import app.store.CytaLinBinding;

import app.call.res.ViewIds;

import app.contactadd.listeners.FocusChangeListener;

import l0.ColorCompat;

/**
 * Fragment for the reply panel; its fields are public, and every listener created in onViewCreated
 * is given a reference to this fragment.
 */
public class CytaLinFragment extends Fragment {

    /**
     * Null until onCreateView has found every required child; onViewCreated and refreshSelection
     * read it without a null check.
     */
    public CytaLinBinding binding;

    /**
     * Read by refreshSelection: 0, 1 and 2 pick a fixed reply row and 3 picks the custom message;
     * any other value matches no case and leaves the views as they are. An int field starts at 0.
     */
    public int selectedOption;

    /** The number the replies go to; the after-call screen sets it. */
    public String number = "";

    @Override
    public final View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Passing false keeps inflate from adding the view to container, because the fragment
        // framework attaches the view returned from onCreateView itself.
        View view = inflater.inflate(R.layout.fragment_message_cdo, container, false);
        // Each required child is looked up in turn; the last ID tried is reported if one is missing
        int id = ViewIds.cytaLinLayout;
        // Because the checks are nested, each lookup runs only when all the earlier ones found
        // their view.
        LinearLayout cytaLinLayout = (LinearLayout) ViewFinder.findChildViewById(id, view);
        if (cytaLinLayout != null) {
            id = ViewIds.cytaLinText;
            TextView cytaLinText = (TextView) ViewFinder.findChildViewById(id, view);
            if (cytaLinText != null) {
                id = ViewIds.img_message;
                ImageView imgMessage = (ImageView) ViewFinder.findChildViewById(id, view);
                if (imgMessage != null) {
                    id = ViewIds.li_main;
                    LinearLayout liMain = (LinearLayout) ViewFinder.findChildViewById(id, view);
                    if (liMain != null) {
                        id = ViewIds.messageText;
                        EditText messageText = (EditText) ViewFinder.findChildViewById(id, view);
                        if (messageText != null) {
                            id = ViewIds.notTalkLayout;
                            LinearLayout notTalkLayout = (LinearLayout) ViewFinder.findChildViewById(id, view);
                            if (notTalkLayout != null) {
                                id = ViewIds.notTalkText;
                                TextView notTalkText = (TextView) ViewFinder.findChildViewById(id, view);
                                if (notTalkText != null) {
                                    id = ViewIds.onWayLayout;
                                    LinearLayout onWayLayout = (LinearLayout) ViewFinder.findChildViewById(id, view);
                                    if (onWayLayout != null) {
                                        id = ViewIds.onWayText;
                                        TextView onWayText = (TextView) ViewFinder.findChildViewById(id, view);
                                        if (onWayText != null) {
                                            id = ViewIds.selectCytaLin;
                                            ImageView selectCytaLin = (ImageView) ViewFinder.findChildViewById(id, view);
                                            if (selectCytaLin != null) {
                                                id = ViewIds.selectNotTalk;
                                                ImageView selectNotTalk = (ImageView) ViewFinder.findChildViewById(id, view);
                                                if (selectNotTalk != null) {
                                                    id = ViewIds.selectOnWay;
                                                    ImageView selectOnWay = (ImageView) ViewFinder.findChildViewById(id, view);
                                                    if (selectOnWay != null) {
                                                        id = ViewIds.sendCytaLinText;
                                                        ImageView sendCytaLinText = (ImageView) ViewFinder.findChildViewById(id, view);
                                                        if (sendCytaLinText != null) {
                                                            id = ViewIds.sendLayout;
                                                            LinearLayout sendLayout = (LinearLayout) ViewFinder.findChildViewById(id,
                                                                    view);
                                                            if (sendLayout != null) {
                                                                id = ViewIds.sendMesssage;
                                                                ImageView sendMesssage = (ImageView) ViewFinder.findChildViewById(id,
                                                                        view);
                                                                if (sendMesssage != null) {
                                                                    id = ViewIds.sendNotTalkText;
                                                                    ImageView sendNotTalkText = (ImageView) ViewFinder.findChildViewById(id,
                                                                            view);
                                                                    if (sendNotTalkText != null) {
                                                                        id = ViewIds.sendOnWayText;
                                                                        ImageView sendOnWayText = (ImageView) ViewFinder.findChildViewById(id,
                                                                                view);
                                                                        if (sendOnWayText != null) {
                                                                            // The layout's root must be a NestedScrollView; any
                                                                            // other root type makes this cast throw
                                                                            // ClassCastException.
                                                                            NestedScrollView root = (NestedScrollView) view;
                                                                            // The root and seventeen children go into one
                                                                            // binding, so later methods reach each view through
                                                                            // it instead of searching the tree again.
                                                                            binding = new CytaLinBinding(root, cytaLinLayout, cytaLinText,
                                                                                    imgMessage, liMain, messageText, notTalkLayout,
                                                                                    notTalkText, onWayLayout, onWayText, selectCytaLin,
                                                                                    selectNotTalk, selectOnWay, sendCytaLinText,
                                                                                    sendLayout, sendMesssage, sendNotTalkText,
                                                                                    sendOnWayText);
                                                                            // Returning here is the only way out of the method
                                                                            // without the exception below.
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id still holding that view's ID; for
        // example, if notTalkText is missing, the message ends with the resource name of
        // ViewIds.notTalkText.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        // The exception leaves binding unset, so onViewCreated is never reached with a partial
        // binding.
        throw new NullPointerException(message);
    }

    /**
     * The three rows get indices 0 to 2, their send icons 3 to 5, the custom send icon 6, and
     * focus changes on the message field 7; what each index does is decided by the listener
     * classes.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((LinearLayout)binding.notTalkLayout).setOnClickListener(new IndexedClickListener(this, 0));
        ((LinearLayout)binding.cytaLinLayout).setOnClickListener(new IndexedClickListener(this, 1));
        ((LinearLayout)binding.onWayLayout).setOnClickListener(new IndexedClickListener(this, 2));
        ((ImageView)binding.sendNotTalkText).setOnClickListener(new IndexedClickListener(this, 3));
        ((ImageView)binding.sendCytaLinText).setOnClickListener(new IndexedClickListener(this, 4));
        ((ImageView)binding.sendOnWayText).setOnClickListener(new IndexedClickListener(this, 5));
        ((ImageView)binding.sendMesssage).setOnClickListener(new IndexedClickListener(this, 6));
        ((EditText)binding.messageText).setOnFocusChangeListener(new FocusChangeListener(this, 7));

    }

    // Method to send SMS
    public final void sendSms(String message) {
        // Any failure is printed and, while attached, reported with a toast. For example, no app may handle
        // the intent, or the fragment may be detached.
        try {
            // Uri for sending SMS
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The recipient is the caller's number, set by the host; the body is prefilled.
            intent.setData(Uri.parse("smsto:" + number));
            intent.putExtra("sms_body", message);
            // ACTION_SENDTO with an smsto: URI offers only apps that handle that scheme; when
            // number is still empty the URI carries no recipient.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Context context = getContext();
            if (context != null) {
                Toast.makeText(context, "Could not send message", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Highlights the selected reply option; option 3 is the custom message and opens the keyboard
    public final void refreshSelection() {
        // An exception anywhere below, such as getSystemService on a null context after detaching,
        // is printed, and the panel keeps whatever state it had reached.
        try{
        // Fetched before the switch because every case either hides or shows the keyboard.
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // Each case restyles all four choices, so the result depends only on selectedOption and
        // not on the previous selection.
        switch (selectedOption) {
            // The chosen row's label takes logoColor, its send icon shows and its radio is
            // checked; the other two rows turn black with hidden send icons and unchecked radios,
            // and the message icon turns black.
            case 0:

                ((TextView)binding.notTalkText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.logoColor));
                ((ImageView)binding.sendNotTalkText).setVisibility(View.VISIBLE);
                ((ImageView)binding.selectNotTalk).setImageResource(
                    R.drawable.ic_radio_button_checked_black_24dp_my);


                ((TextView)binding.cytaLinText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((ImageView)binding.sendCytaLinText).setVisibility(View.GONE);
                ((ImageView)binding.selectCytaLin).setImageResource(
                    R.drawable.ic_radio_button_unchecked_black_24dp_my);


                ((ImageView)binding.imgMessage).setColorFilter(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((TextView)binding.onWayText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((ImageView)binding.sendOnWayText).setVisibility(View.GONE);
                ((ImageView)binding.selectOnWay).setImageResource(
                    R.drawable.ic_radio_button_unchecked_black_24dp_my);

                ((EditText)binding.messageText).clearFocus();
                    ((EditText)binding.messageText).setCursorVisible(false);
                    // Clearing focus and hiding the keyboard means that moving from the custom
                    // message back to a fixed row leaves no keyboard open; the field's window
                    // token tells the input method which window to close it for.
                    imm.hideSoftInputFromWindow(((EditText)binding.messageText).getWindowToken(), 0);



                ((ImageView)binding.sendMesssage).setVisibility(View.GONE);


                break;
            // Same pattern as case 0, with the cytaLin row as the chosen one.
            case 1:

                ((TextView)binding.cytaLinText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.logoColor));
                ((ImageView)binding.sendCytaLinText).setVisibility(View.VISIBLE);
                ((ImageView)binding.selectCytaLin).setImageResource(
                    R.drawable.ic_radio_button_checked_black_24dp_my);


                ((TextView)binding.onWayText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((ImageView)binding.sendOnWayText).setVisibility(View.GONE);
                ((ImageView)binding.selectOnWay).setImageResource(
                    R.drawable.ic_radio_button_unchecked_black_24dp_my);


                ((ImageView)binding.imgMessage).setColorFilter(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((TextView)binding.notTalkText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((ImageView)binding.sendNotTalkText).setVisibility(View.GONE);
                ((ImageView)binding.selectNotTalk).setImageResource(
                    R.drawable.ic_radio_button_unchecked_black_24dp_my);


                ((EditText)binding.messageText).clearFocus();
                ((EditText)binding.messageText).setCursorVisible(false);
                // The keyboard is closed here for the same reason as in case 0, and the custom
                // send icon is hidden.
                imm.hideSoftInputFromWindow(((EditText)binding.messageText).getWindowToken(), 0);

                ((ImageView)binding.sendMesssage).setVisibility(View.GONE);


                break;
            // Same pattern again, with the onWay row as the chosen one.
            case 2:

                ((TextView)binding.onWayText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.logoColor));


                ((ImageView)binding.sendOnWayText).setVisibility(View.VISIBLE);
                ((ImageView)binding.selectOnWay).setImageResource(
                    R.drawable.ic_radio_button_checked_black_24dp_my);

                ((TextView)binding.notTalkText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((ImageView)binding.sendNotTalkText).setVisibility(View.GONE);
                ((ImageView)binding.selectNotTalk).setImageResource(
                    R.drawable.ic_radio_button_unchecked_black_24dp_my);

                ((ImageView)binding.imgMessage).setColorFilter(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((TextView)binding.cytaLinText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((ImageView)binding.sendCytaLinText).setVisibility(View.GONE);
                ((ImageView)binding.selectCytaLin).setImageResource(
                    R.drawable.ic_radio_button_unchecked_black_24dp_my);

                ((EditText)binding.messageText).clearFocus();
                ((EditText)binding.messageText).setCursorVisible(false);
                // The keyboard is closed here for the same reason as in case 0, and the custom
                // send icon is hidden.
                imm.hideSoftInputFromWindow(((EditText)binding.messageText).getWindowToken(), 0);


                ((ImageView)binding.sendMesssage).setVisibility(View.GONE);

                break;
            // No fixed row is chosen: all three turn black and unchecked, the message icon takes
            // logoColor, and sendMesssage shows in place of a row send icon.
            case 3:
                ((ImageView)binding.imgMessage).setColorFilter(
                    ColorCompat.getColor(getContext(), R.color.logoColor));

                ((TextView)binding.onWayText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((ImageView)binding.sendOnWayText).setVisibility(View.GONE);
                ((ImageView)binding.selectOnWay).setImageResource(
                    R.drawable.ic_radio_button_unchecked_black_24dp_my);

                ((TextView)binding.notTalkText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((ImageView)binding.sendNotTalkText).setVisibility(View.GONE);
                ((ImageView)binding.selectNotTalk).setImageResource(
                    R.drawable.ic_radio_button_unchecked_black_24dp_my);

                ((TextView)binding.cytaLinText).setTextColor(
                    ColorCompat.getColor(getContext(), R.color.black));
                ((ImageView)binding.sendCytaLinText).setVisibility(View.GONE);
                ((ImageView)binding.selectCytaLin).setImageResource(
                    R.drawable.ic_radio_button_unchecked_black_24dp_my);

                ((ImageView)binding.sendMesssage).setVisibility(View.VISIBLE);

                ((EditText)binding.messageText).requestFocus();
                    ((EditText)binding.messageText).setCursorVisible(true);
                    // The field takes focus before the keyboard request, because showSoftInput
                    // works through the focused view; SHOW_IMPLICIT marks the request as not made
                    // directly by the user, so the system may decline it.
                    imm.showSoftInput(((EditText)binding.messageText), InputMethodManager.SHOW_IMPLICIT);



                break;
        }
    }catch (Exception e){
        // The error is only printed; selectedOption and the views already restyled are not rolled
        // back.
        e.printStackTrace();
    }
    }

    /**
     * Only delegates to the base class; savedInstanceState is not read, so number and
     * selectedOption are not restored from it here.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
