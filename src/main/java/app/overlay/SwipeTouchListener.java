/*
 * Moves an overlay window up and down with the finger, or dismisses it. Every event goes first to
 * gestureDetector, and when it reports a handled gesture, owner.animateDismiss runs and the event
 * stops there. Otherwise ACTION_DOWN records the window's y and the finger's screen y, and each
 * ACTION_MOVE moves the window by the distance the finger has travelled since then.
 */
package app.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Touch handler of an overlay window: a sideways fling dismisses it (animateDismiss), a vertical
 * drag moves the window.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public final OverlayWindow owner;
    public final GestureDetector gestureDetector;
    public final WindowManager.LayoutParams params;
    public int startY;
    public float touchStartRawY;

    public SwipeTouchListener(OverlayWindow owner, GestureDetector gestureDetector, WindowManager.LayoutParams params) {
        this.owner = owner;
        this.gestureDetector = gestureDetector;
        this.params = params;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            owner.animateDismiss();
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = params.y;
                touchStartRawY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (owner.windowManager != null && owner.contentView != null) {
                    // Raw screen coordinates are used because the window moves under the finger.
                    // For example, startY 200, down at raw 500 and a move to raw 560 give y 260.
                    params.y = startY + (int) (event.getRawY() - touchStartRawY);
                    try {
                        owner.windowManager.updateViewLayout(owner.contentView, params);
                    } catch (Exception ignored) {
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
