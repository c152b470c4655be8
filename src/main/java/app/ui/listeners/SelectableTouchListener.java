package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;

import dialer.keypad.DialpadViewHolder;

/**
 * Kinds 0 and 1 expect a SpeedDialActivity and hide its contacts layout if it is visible. Any
 * other kind expects a DialpadViewHolder, so the target must match the kind.
 */
public final class SelectableTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public SelectableTouchListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                if (((SpeedDialActivity) obj).contactsLayout.getVisibility() == View.VISIBLE) {
                    ((SpeedDialActivity) obj).contactsLayout.setVisibility(View.GONE);
                }
                return false;
            case 1:
                if (((SpeedDialActivity) obj).contactsLayout.getVisibility() == View.VISIBLE) {
                    ((SpeedDialActivity) obj).contactsLayout.setVisibility(View.GONE);
                }
                return false;
            default:
                // Keeps the number box selectable without opening the soft keyboard
                ((DialpadViewHolder) obj).numberBox.setTextIsSelectable(true);
                ((DialpadViewHolder) obj).numberBox.setShowSoftInputOnFocus(false);
                ((DialpadViewHolder) obj).numberBox.setCursorVisible(true);
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
        }
    }
}
