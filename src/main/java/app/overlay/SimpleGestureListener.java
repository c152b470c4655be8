package app.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures the overlay windows react to. The default kind takes a single tap (the floating head
 * toggles its card); kind 0 takes a fling (the popup is swiped away).
 */
public final class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;

    public SimpleGestureListener() {
        this(1);
    }

    public SimpleGestureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return kind != 0;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return kind == 0 && Math.abs(velocityX) > Math.abs(velocityY);
    }
}
