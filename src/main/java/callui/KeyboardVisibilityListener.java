/*
 * Watches layout passes of MainCallActivity's root view. It hides the bottom container while the
 * soft keyboard seems to be open and shows it again once the visible frame grows back.
 */
package callui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zentarel.phonecontacts.addressbook.callendservice.MainCallActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainCallActivity activity;

    public KeyboardVisibilityListener(MainCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        final int state = MainCallActivity.state;
        MainCallActivity activity = this.activity;
        Rect r = new Rect();
        ((LinearLayout) activity.binding.rootLayout).getWindowVisibleDisplayFrame(r);
        // heightDiff is the part of the root view below the visible window frame. Example: a 2000
        // px root with r.bottom of 1200 gives 800, which is above the 300 px threshold, so the
        // container hides. An r.bottom of 1900 gives 100, so it stays visible.
        int heightDiff = ((LinearLayout) activity.binding.rootLayout).getRootView().getHeight() - r.bottom;
        // A visible frame shrunk by more than 15% of the root means the soft keyboard is showing
        if (heightDiff > ((LinearLayout) activity.binding.rootLayout).getRootView().getHeight() * 0.15) {
            ((FrameLayout) activity.binding.bottomContainer).setVisibility(View.INVISIBLE);
        } else {
            ((FrameLayout) activity.binding.bottomContainer).setVisibility(View.VISIBLE);
        }
    }
}
