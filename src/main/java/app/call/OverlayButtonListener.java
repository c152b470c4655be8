/*
 * Click handler for the floating head's two buttons. Action 0 (back to call) calls the callback's
 * primary action, then expands the overlay window to fill the screen. It then posts a
 * MultiRunnable on the reveal layout carrying a CompletionAction of kind 3. Any other action only
 * forwards to the callback's secondary action.
 */
package app.call;

import android.view.View;
import android.view.WindowManager;

import app.util3.CompletionAction;

public final class OverlayButtonListener implements View.OnClickListener {
    public final int action;
    public final FloatingHeadView view;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                OverlayCallback callback = this.view.callback;
                if (callback != null) {
                    callback.onPrimaryAction();
                }
                CompletionAction completionAction = new CompletionAction(this, 3);
                try {
                    // Without the reveal layout or layout params the expansion is skipped, after
                    // the callback has already run; any exception while resizing is ignored the
                    // same way.
                    if (this.view.revealLayout == null) {
                        return;
                    }
                    WindowManager.LayoutParams layoutParams = this.view.layoutParams;
                    if (layoutParams == null) {
                        return;
                    }
                    layoutParams.height = -1;
                    layoutParams.width = -1;
                    this.view.windowManager.updateViewLayout(this.view.contentView, layoutParams);
                    this.view.revealLayout.post(new MultiRunnable(0, this.view, completionAction));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                OverlayCallback callback2 = this.view.callback;
                if (callback2 != null) {
                    callback2.onSecondaryAction();
                    return;
                }
                return;
        }
    }

    public OverlayButtonListener(FloatingHeadView floatingHeadView, int i) {
        this.action = i;
        this.view = floatingHeadView;
    }
}
