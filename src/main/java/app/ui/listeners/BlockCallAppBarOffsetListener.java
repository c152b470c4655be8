/*
 * Fades between the large top text and the compact title of the block-call screen as its app bar
 * scrolls. The total scroll range is cached on the first callback. The collapsed flag remembers
 * which way the last fade went, so the fade back runs once per transition.
 */
package app.ui.listeners;

import android.view.ViewPropertyAnimator;

import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.google.android.material.appbar.AppBarLayout;

public final class BlockCallAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ActivityBlockCallList activity;
    /**
     * True after the title has been faded in. It is reset only when the bar moves back above the
     * threshold.
     */
    public boolean collapsed;
    /**
     * Stays -1 until the first callback caches the app bar's total scroll range.
     */
    public int scrollRange;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        AppBarLayout appbar = appBarLayout;

        // The range is read once and kept, so a later change in the app bar's height is not picked
        // up.
        if (scrollRange == -1) {
            scrollRange = appbar.getTotalScrollRange();
        }

        int sum = scrollRange + offset;

        ActivityBlockCallList activity = this.activity;

        // The title is hidden (8, View.GONE) when offset equals the cached range and shown (0,
        // View.VISIBLE) at offset 0, the fully expanded position. Other offsets leave its
        // visibility as it was.
        if (scrollRange == offset) {
            int visibility = 8;
            activity.titleText.setVisibility(visibility);
        } else if (offset == 0) {
            int visibility = 0;
            activity.titleText.setVisibility(visibility);
        }
        ViewPropertyAnimator viewPropertyAnimator1;
        // sum is how far the bar still is from fully collapsed. With scrollRange 250 the threshold
        // is 100. Offset -200 gives sum 50, below it, so the top text fades out and the title
        // fades in. Offset -100 gives sum 150 and, if collapsed was set, the fades reverse.
        double threshold = (scrollRange / 2.5);
        boolean shouldExpand = threshold > sum;

        if (shouldExpand) {
            collapsed = true;

            ViewPropertyAnimator animator = activity.topText.animate();
            animator = animator.alpha(0.0F);
            long duration = 200;
            animator = animator.setDuration(duration);
            long startDelay = 0;
            animator = animator.setStartDelay(startDelay);
            ViewPropertyAnimator viewPropertyAnimator = activity.titleText.animate();
            viewPropertyAnimator = viewPropertyAnimator.alpha(1.0F);
            viewPropertyAnimator1 = viewPropertyAnimator;

        } else {
            // Without a prior collapse there is nothing to undo, so scrolling while expanded
            // starts no animation.
            if (!collapsed) return;
            collapsed = false;

            ViewPropertyAnimator animator = activity.topText.animate();
            animator = animator.alpha(1.0F);
            long duration = 200;
            animator = animator.setDuration(duration);
            long startDelay = 0;
            animator = animator.setStartDelay(startDelay);

            ViewPropertyAnimator viewPropertyAnimator = activity.titleText.animate();
            viewPropertyAnimator = viewPropertyAnimator.alpha(0.0F);
            viewPropertyAnimator1 = viewPropertyAnimator;
        }

        // Gives the title fade the same 200 ms duration and zero delay as the top-text fade.
        viewPropertyAnimator1
                .setDuration(200)
                .setStartDelay(0);

    }

    public BlockCallAppBarOffsetListener(ActivityBlockCallList activity) {

        this.activity = activity;
        collapsed = false;
        scrollRange = -1;
    }
}
