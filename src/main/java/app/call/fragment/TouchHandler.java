/*
 * Handles touches on dialer views by event type. Type 0 prepares the number box for cursor
 * placement without the soft keyboard; any other type hides the dial pad when a drag happens while
 * it is visible.
 */
package app.call.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;

import app.util2.AppUtils;

public final class TouchHandler implements View.OnTouchListener {
    public final int eventType;
    public final DialerFragment fragment;

    public TouchHandler(DialerFragment fragment, int eventType) {
        this.eventType = eventType;
        this.fragment = fragment;
    }

    /**
     * Always returns false, so the view's own touch handling, such as scrolling or text selection,
     * still runs.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (eventType) {
            case 0:
                fragment.numberBox.setSelection(fragment.numberBox.getText().toString().length());
                fragment.numberBox.setTextIsSelectable(true);
                // Stops the soft keyboard from opening on focus while the cursor stays visible and
                // the text selectable.
                fragment.numberBox.setShowSoftInputOnFocus(false);
                fragment.numberBox.setCursorVisible(true);
                break;
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // Sliding the pad out also shows the activity's dial pad button, which
                    // ClickHandler hides again when the pad returns.
                    if (fragment.dialerLayout.getVisibility() == View.VISIBLE) {
                        AppUtils.slideOutHide(fragment.dialerLayout);
                        if (MainActivity.instance.dialpadImage != null) {
                            MainActivity.instance.dialpadImage.setVisibility(View.VISIBLE);
                        }
                    }

                }
        }
        return false;
    }
}
