/*
 * Touch handler for the floating head window. Events the gesture detector handles toggle the call
 * head card, and vertical drags move the window by changing its layout y. ACTION_DOWN records the
 * window y and the raw touch y. Each ACTION_MOVE then sets y to the start y plus the finger's
 * vertical travel.
 */
package app.call;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class OverlayTouchListener implements View.OnTouchListener {
    public final FloatingHeadView overlay;
    public final GestureDetector gestureDetector;

    public int startWindowY;
    public float touchStartRawY;

    public OverlayTouchListener(FloatingHeadView overlay, GestureDetector gestureDetector) {
        this.overlay = overlay;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled;
        int popupState;

        FloatingHeadView overlay;
        // The detector sees every event first. When it reports the event handled, the card is
        // toggled and drag tracking is skipped for that event.
        if (this.gestureDetector.onTouchEvent(event)) {
            overlay = this.overlay;
            popupState = overlay.callHeadCard.getVisibility();

            if (popupState == View.VISIBLE) {
                overlay.callHeadCard.setVisibility(View.GONE);
            } else {
                overlay.callHeadCard.setVisibility(View.VISIBLE);
            }

            return true;
        }

        popupState = event.getAction();

        overlay = this.overlay;
        if (popupState == MotionEvent.ACTION_DOWN) {
            handled = true;

            WindowManager.LayoutParams params = overlay.layoutParams;
            int startWindowX = params.x;
            this.startWindowY = params.y;
            event.getRawX();
            this.touchStartRawY = event.getRawY();
            event.getAction();


        } else if (popupState == MotionEvent.ACTION_UP) {
            handled = true;

            if (overlay.windowManager != null && overlay.contentView != null) {
                event.getAction();
            }

        } else if (popupState != MotionEvent.ACTION_MOVE) {
            // Actions other than down, move and up, such as ACTION_CANCEL, return false and stay
            // unhandled.
            handled = false;

        } else {
            handled = true;

            // Moves only while the overlay is attached, because onCallRemoved nulls windowManager
            // and contentView.
            if (overlay.windowManager != null && overlay.contentView != null) {
                WindowManager.LayoutParams params = overlay.layoutParams;
                // For example, window y 300, a press at raw y 800 and a move to 750 give y 250; x
                // never changes.
                params.y = this.startWindowY + (int) (event.getRawY() - this.touchStartRawY);

                overlay = this.overlay;
                WindowManager windowManager = overlay.windowManager;
                WindowManager.LayoutParams layoutParams = overlay.layoutParams;
                windowManager.updateViewLayout(overlay.contentView, layoutParams);

                event.getAction();

            }
        }

        return handled;
    }
}
