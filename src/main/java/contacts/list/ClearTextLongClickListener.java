/*
 * Long-press handler that consumes every long press. In any mode other than 0, it also empties the
 * number box of the DialpadViewHolder it was given.
 */
package contacts.list;

import android.view.View;

import dialer.keypad.DialpadViewHolder;

public final class ClearTextLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final boolean onLongClick(View v) {
        switch(this.mode) {
            case 0:
                return true;
            default:
                ((DialpadViewHolder) target).numberBox.setText("");
                return true;
        }
    }

    public ClearTextLongClickListener(Object holder, int identity) {
        this.mode = identity;
        this.target = holder;
    }
}
