/*
 * Handles clicks on dialpad controls: kind 0 deletes the last digit of the holder's dialed number
 * and shows the result in the number box, and any other kind shows the dialpad.
 */
package app.call;

import android.view.View;

import dialer.keypad.DialpadViewHolder;

public final class BackspaceListener implements View.OnClickListener {
    public final int kind;
    public final DialpadViewHolder keypad;

    public BackspaceListener(DialpadViewHolder keypad, int i) {
        this.kind = i;
        this.keypad = keypad;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // An empty number is left as it is, so substring never gets a negative end; for
                // example "123" becomes "12".
                if (keypad.dialedNumber.length() != 0) {
                    keypad.dialedNumber = keypad.dialedNumber.substring(0, keypad.dialedNumber.length() - 1);
                    keypad.numberBox.setText(keypad.dialedNumber);
                    return;
                }
                return;
            default:
                keypad.showDialpad();
                return;
        }
    }
}
