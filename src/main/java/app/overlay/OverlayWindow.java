package app.overlay;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in its own window over other apps (SYSTEM_ALERT_WINDOW): the floating call head,
 * the incoming call popup and the block confirmation; the in-call keypad reuses the same
 * create/bind shape. The content view is inflated and bound when the holder is made.
 */
public abstract class OverlayWindow {
    public final Context hostContext;
    public final LayoutInflater inflater;
    public View contentView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;

    public OverlayWindow(Context context) {
        this.hostContext = context;
        this.inflater = LayoutInflater.from(context);
        this.contentView = createView(this.inflater);
        if (this.contentView != null) {
            bindViews(this.contentView);
        }
    }

    /** Inflates the content view. */
    public abstract View createView(LayoutInflater inflater);

    /** Finds the views of the content view and wires them. */
    public abstract void bindViews(View view);

    /**
     * Adds the content view as a full-width overlay window at the top of the screen, draggable and
     * dismissed by a fling; nothing happens without the overlay permission.
     */
    public void show() {
        if (hostContext == null || !Settings.canDrawOverlays(hostContext)) {
            return;
        }
        if (contentView == null) {
            contentView = createView(inflater);
            bindViews(contentView);
        }
        windowManager = (WindowManager) hostContext.getSystemService(Context.WINDOW_SERVICE);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, -3);
        windowParams.gravity = Gravity.TOP;
        contentView.setOnTouchListener(new SwipeTouchListener(this,
                new GestureDetector(hostContext, new SimpleGestureListener(0)), windowParams));
        try {
            windowManager.addView(contentView, windowParams);
        } catch (Exception ignored) {
        }
    }

    /** Removes the window; the holder inflates a fresh view on its next show. */
    public void unbind() {
        if (windowManager != null && contentView != null) {
            try {
                windowManager.removeView(contentView);
            } catch (Exception ignored) {
            }
        }
        windowManager = null;
        contentView = null;
    }

    /** Closes with the holder's exit animation; plainly removed here. */
    public void animateDismiss() {
        unbind();
    }

    public void remove() {
        unbind();
    }
}
