/*
 * Overlay window that asks the user to confirm blocking the caller of a given call. createView
 * inflates the confirm-block layout, and bindViews fills the four text views from it. show then
 * adds that content view to the window manager as a full-width, centred, translucent overlay, and
 * setupViews wires the cancel and block buttons to BlockConfirmListener and sets their fonts. The
 * confirmed flag turns true after show and false after unbind.
 */
package app.call;

import android.view.Gravity;

import android.graphics.PixelFormat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import app.call.res.ViewIds;

import app.overlay.OverlayWindow;
import app.overlay.SimpleGestureListener;
import app.overlay.SwipeTouchListener;

public final class BlockConfirmView extends OverlayWindow {
    public TextView cancelButton;
    public TextView messageText;
    public TextView blockButton;
    public final CallModel call;
    public final Context context;
    public TextView titleText;
    /**
     * Set to true at the end of every show call, whether or not a window was added, and back to
     * false by unbind.
     */
    public boolean confirmed = false;

    public BlockConfirmView(Context context, CallModel callModel) {
        super(context);
        this.call = callModel;
        this.context = context;
    }

    public final void show() {
        Context context = this.hostContext;
        // Nothing is added when there is no host context or no content view yet; setupViews is
        // skipped as well in that case.
        if (!(context == null || this.contentView == null)) {
            this.windowManager = (WindowManager) context.getSystemService("window");
            this.windowParams = null;
            // From Android O, overlays must use TYPE_APPLICATION_OVERLAY, while earlier releases
            // use TYPE_PHONE. Both are full width, wrap their height and start not focusable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                this.windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            // This assignment replaces the whole flags value, so FLAG_NOT_FOCUSABLE from the
            // constructor is dropped and only FLAG_NOT_TOUCH_MODAL remains, which lets touches
            // outside the dialog reach the windows behind it.
            this.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            this.windowParams.gravity = Gravity.CENTER;
            this.windowManager.addView(this.contentView, this.windowParams);
            WindowManager.LayoutParams layoutParams = this.windowParams;
            if (((Object) this) instanceof IncomingCallPopupView) {
                this.contentView.setOnTouchListener(
                        new SwipeTouchListener(this, new GestureDetector(new SimpleGestureListener(0)), layoutParams));
            }
            setupViews();
        }
        confirmed = true;
    }

    public final void setupViews() {
        this.cancelButton.setOnClickListener(new BlockConfirmListener(this, 0));
        this.blockButton.setOnClickListener(new BlockConfirmListener(this, 1));
        TextView textView = this.titleText;
        Context context2 = this.context;
        // Fonts load from the asset manager of the given context, or of the application instance
        // when that context is null.
        textView.setTypeface(Typeface.createFromAsset(context2 == null ? BoloApplication.instance.getAssets() : context2.getAssets(), "roboto_medium.ttf"));
        TextView textView2 = this.messageText;
        Context context3 = this.context;
        textView2.setTypeface(Typeface.createFromAsset(context3 == null ? BoloApplication.instance.getAssets() : context3.getAssets(), "fonts/roboto_regular.ttf"));
    }

    @Override
    public final View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the window manager supplies the layout params when the
        // view is added.
        return layoutInflater.inflate(R.layout.confirm_block_view, null, false);
    }

    @Override
    public final void bindViews(View view) {
        this.cancelButton = view.findViewById(ViewIds.cancel);
        this.blockButton = view.findViewById(ViewIds.block);
        this.titleText = view.findViewById(ViewIds.title);
        this.messageText = view.findViewById(ViewIds.message);
    }

    @Override
    public final void unbind() {
        super.unbind();
        confirmed = false;
    }
}
