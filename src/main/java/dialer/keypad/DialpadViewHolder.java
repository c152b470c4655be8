/*
 * Builds a twelve-key dial pad overlay. Every key card sends its click through onClick to
 * handleKeyClick. That method appends the key's character to the number box, copies the result
 * into dialedNumber and, when a dtmfListener with a live call model is attached, plays that
 * character as a DTMF tone on the call. The constructor must call bindViews before wiring the
 * backspace and hide buttons, because bindViews is what looks those buttons up. showDialpad
 * restyles the call button and reveals the container held statically by OutgoingCallFragment.
 */
package dialer.keypad;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.call.BackspaceListener;
import app.call.CallEventListener;
import app.call.fragment.BaseCallFragment;
import app.call.fragment.OutgoingCallFragment;
import app.call.res.ViewIds;
import app.contacts.search.SearchTextWatcher;
import app.ui.listeners.SelectableTouchListener;
import app.panels.PanelHolder;
import contacts.list.ClearTextLongClickListener;
import l0.ColorCompat;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.google.android.material.card.MaterialCardView;

import app.overlay.OverlayWindow;

public final class DialpadViewHolder extends OverlayWindow implements View.OnClickListener {

    public final Context context;
    public final View rootView;
    public final ImageView callButton;
    public final View dialerView;
    public final TextView contactNameView;
    public TextView numberBox;
    public ImageView backspaceButton;
    public ImageView hideKeypadButton;
    /**
     * Starts empty and is rewritten on each recognised key press from whatever the number box
     * shows at that moment.
     */
    public String dialedNumber;
    /**
     * When null, key presses still update the number box but no tone is sent.
     */
    public CallEventListener dtmfListener;
    /**
     * Starts false and is set to false again by showDialpad.
     */
    public boolean keypadVisible;

    public DialpadViewHolder(Context context, View view) {
        super(context);
        this.dialedNumber = "";
        this.keypadVisible = false;
        this.context = context;
        this.rootView = view;
        this.dialerView = view.findViewById(ViewIds.dialerView);
        this.callButton = view.findViewById(ViewIds.ivDialpadCall);
        this.contactNameView = view.findViewById(ViewIds.contact_tv);
        // Assigns backspaceButton and hideKeypadButton, so it must come before the listener calls
        // below or they would act on null fields.
        bindViews(view);
        this.backspaceButton.setOnClickListener(new BackspaceListener(this, 0));
        this.backspaceButton.setOnLongClickListener(new ClearTextLongClickListener(this, 1));
        this.hideKeypadButton.setOnClickListener(new BackspaceListener(this, 1));
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // Inflating with a null root and attachToRoot false returns the layout's own root view,
        // unattached to any parent.
        return inflater.inflate(R.layout.keypad_dial2, null, false);
    }

    @Override
    public final void bindViews(View rootView) {
        ((MaterialCardView) rootView.findViewById(ViewIds.one)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.two)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.three)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.four)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.five)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.six)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.seven)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.eight)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.nine)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.zero)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.star)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(ViewIds.hash)).setOnClickListener(this);

        this.hideKeypadButton = rootView.findViewById(ViewIds.hide_keypad);
        this.numberBox = rootView.findViewById(ViewIds.number_box);
        // Lets a number longer than the box scroll inside it instead of being cut off.
        this.numberBox.setMovementMethod(new ScrollingMovementMethod());
        // Each setText in handleKeyClick changes the text, so this watcher fires once per key
        // press.
        this.numberBox.addTextChangedListener(new SearchTextWatcher(this, 9));
        this.numberBox.setOnTouchListener(new SelectableTouchListener(this, 2));
        this.backspaceButton = rootView.findViewById(ViewIds.backspace);
    }

    /**
     * The key is matched by view id. The tone character c always equals the character appended to
     * the number, so the tone heard matches the digit shown.
     */
    public final void handleKeyClick(View key) {
        // Unknown keys fall back to the tone of '1'
        char c = 49;
        if (key.getId() == ViewIds.eight) {
            // Rebuilds from the box's current text, not from dialedNumber, so any change made to
            // the box by other listeners is kept and then extended.
            this.dialedNumber = this.numberBox.getText().toString() + '8';
            this.numberBox.setText(this.dialedNumber);
            c = 56;
        } else if (key.getId() == ViewIds.five) {
            this.dialedNumber = this.numberBox.getText().toString() + '5';
            this.numberBox.setText(this.dialedNumber);
            c = 53;
        } else if (key.getId() == ViewIds.four) {
            this.dialedNumber = this.numberBox.getText().toString() + '4';
            this.numberBox.setText(this.dialedNumber);
            c = 52;
        } else if (key.getId() == ViewIds.hash) {
            this.dialedNumber = this.numberBox.getText().toString() + '#';
            this.numberBox.setText(this.dialedNumber);
            c = 35;
        } else if (key.getId() == ViewIds.nine) {
            this.dialedNumber = this.numberBox.getText().toString() + '9';
            this.numberBox.setText(this.dialedNumber);
            c = 57;
        } else if (key.getId() == ViewIds.one) {
            this.dialedNumber = this.numberBox.getText().toString() + '1';
            this.numberBox.setText(this.dialedNumber);
            c = 49;
        } else if (key.getId() == ViewIds.seven) {
            this.dialedNumber = this.numberBox.getText().toString() + '7';
            this.numberBox.setText(this.dialedNumber);
            c = 55;
        } else if (key.getId() == ViewIds.six) {
            this.dialedNumber = this.numberBox.getText().toString() + '6';
            this.numberBox.setText(this.dialedNumber);
            c = 54;
        } else if (key.getId() == ViewIds.star) {
            this.dialedNumber = this.numberBox.getText().toString() + '*';
            this.numberBox.setText(this.dialedNumber);
            c = 42;
        } else if (key.getId() == ViewIds.three) {
            this.dialedNumber = this.numberBox.getText().toString() + '3';
            this.numberBox.setText(this.dialedNumber);
            c = 51;
        } else if (key.getId() == ViewIds.two) {
            this.dialedNumber = this.numberBox.getText().toString() + '2';
            this.numberBox.setText(this.dialedNumber);
            c = 50;
        } else if (key.getId() == ViewIds.zero) {
            this.dialedNumber = this.numberBox.getText().toString() + '0';
            this.numberBox.setText(this.dialedNumber);
            c = 48;
        }
        if (this.dtmfListener != null) {
            CallEventListener playDialpadRingtone = this.dtmfListener;

            // Precondition: an attached listener must be an OutgoingCallFragment, or this cast
            // throws ClassCastException.
            BaseCallFragment outgoingCallFragment = (OutgoingCallFragment) playDialpadRingtone;
            CallModel callModel = outgoingCallFragment.callModel;
            // Without a call model there is no call to signal, so the number still updates but no
            // tone is played.
            if (callModel != null) {
                // Starts and stops the tone within the same click, so no tone is left running
                // between presses.
                callModel.getCall().playDtmfTone(c);
                outgoingCallFragment.callModel.getCall().stopDtmfTone();
            }
        }
    }

    @Override 
    public final void onClick(View view) {
        handleKeyClick(view);
    }

    @Override
    public final void unbind() {
        throw null;
    }

    /**
     * Does nothing when the layout has no dialer view. Otherwise it collapses that view, shows the
     * shared dialpad container, and swaps the call button to the dialpad icon tinted black with a
     * "Keypad" label.
     */
    public final void showDialpad() {
        if (this.dialerView != null) {
            this.keypadVisible = false;
            OutgoingCallFragment.dialpadContainer.setVisibility(View.VISIBLE);
            PanelHolder.collapse(this.dialerView);
            this.callButton.setImageResource(R.drawable.ic_dialpad);
            this.callButton.setImageTintList(ColorStateList.valueOf(ColorCompat.getColor(this.context, R.color.commonBlack)));
            this.contactNameView.setText("Keypad");
        }
    }
}
