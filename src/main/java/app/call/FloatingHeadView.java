/*
 * Small floating overlay with a logo and two buttons, back-to-call and end-call. show checks the
 * overlay permission and drops any earlier window. It then builds wrap-content window params at
 * the start edge, creates and binds the content view on first use, attaches an
 * OverlayTouchListener with a gesture detector and adds the view. Button clicks go through
 * OverlayButtonListener to whatever OverlayCallback the owner stores in callback.
 */
package app.call;

import android.graphics.PixelFormat;

import android.view.Gravity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zentarel.phonecontacts.addressbook.R;

import app.call.res.ViewIds;

import app.overlay.OverlayWindow;
import app.overlay.SimpleGestureListener;

public final class FloatingHeadView extends OverlayWindow {
    /**
     * May stay null; then the end-call button does nothing and the back-to-call button only runs
     * its expansion step.
     */
    public OverlayCallback callback;
    public TextView endCallButton;
    /**
     * Kept apart from the base windowParams; OverlayButtonListener enlarges this same object to
     * full screen and reapplies it to the content view.
     */
    public WindowManager.LayoutParams layoutParams;
    public CardView callHeadCard;
    public final Context context;
    public TextView backToCallButton;
    public ImageView logo;
    public LinearLayout revealLayout;

    @Override
    public final View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.head, null);
    }

    @Override
    public final void bindViews(View view) {
        this.logo = view.findViewById(ViewIds.logo);
        this.revealLayout = view.findViewById(ViewIds.revealEffectLayout);
        this.callHeadCard = view.findViewById(ViewIds.callheadopt);
        this.backToCallButton = view.findViewById(ViewIds.backtocall);
        this.endCallButton = view.findViewById(ViewIds.endCall);
        this.backToCallButton.setOnClickListener(new OverlayButtonListener(this, 0));
        this.endCallButton.setOnClickListener(new OverlayButtonListener(this, 1));
    }

    public final void show() {
        Context context2 = this.context;
        // Without the draw-over-other-apps permission, show returns without adding anything.
        if (Settings.canDrawOverlays(context2)) {
            // If a window manager or a content view remains from an earlier show, unbind runs
            // first before the window is built again.
            if (!(this.windowManager == null && this.contentView == null)) {
                unbind();
            }
            this.windowManager = (WindowManager) context2.getSystemService("window");
            // O and later need TYPE_APPLICATION_OVERLAY, while older releases use
            // TYPE_PHONE. Both wrap content, are translucent and not focusable, so keys still
            // reach the app underneath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            // x 0 and y 100 are the starting offsets the window manager applies relative to the
            // START gravity.
            this.layoutParams.gravity = Gravity.START;
            WindowManager.LayoutParams layoutParams = this.layoutParams;
            layoutParams.x = 0;
            layoutParams.y = 100;
            GestureDetector gestureDetector = new GestureDetector(context2, new SimpleGestureListener());
            // Created and bound here only when absent, so a view kept from an earlier show keeps
            // the button listeners it already has.
            if (this.contentView == null) {
                this.contentView = createView(this.inflater);
                bindViews(this.contentView);
            }
            View view = this.contentView;
            if (view != null) {
                view.setOnTouchListener(new OverlayTouchListener(this, gestureDetector));
            }
            // addView failures are swallowed, so show can return with nothing on screen and no
            // error reported.
            try {
                WindowManager.LayoutParams layoutParams2 = this.layoutParams;
                if (layoutParams2 != null) {
                    this.windowManager.addView(this.contentView, layoutParams2);
                }
            } catch (Exception unused) {
            }
        }
    }

    public FloatingHeadView(Context context2) {
        super(context2);
        this.context = context2;
    }
}
