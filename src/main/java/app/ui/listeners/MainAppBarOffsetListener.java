/*
 * Fades between the main screen's top text and its compact title as the app bar scrolls, using a
 * cached scroll range and a collapsed flag so the fade back runs once per transition. On the view
 * pager's first page the app bar is additionally forced collapsed.
 */
package app.ui.listeners;

import android.view.View;

import android.view.ViewPropertyAnimator;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class MainAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MainActivity activity;
    public boolean collapsed;
    public int scrollRange;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        AppBarLayout appbar = appBarLayout;

        if (scrollRange == -1) {
            scrollRange = appbar.getTotalScrollRange();
        }

        MainActivity activity = this.activity;

        int position = activity.viewPager.getCurrentItem();

        // On page 0, any offset short of full collapse collapses the bar at once without animation
        // and shows the title. This check uses the live total range, not the cached one. With a
        // range of 300, offset -120 on page 0 triggers it, while offset -300 does not.
        if (position == 0 && offset != -appbar.getTotalScrollRange()) {
            activity.appBarLayout.setExpanded(false, false);
            activity.titleLagText.setVisibility(View.VISIBLE);
        }

        int sum = scrollRange + offset;
        // The title is gone when offset equals the cached range and visible at offset 0, the fully
        // expanded position.
        if (scrollRange == offset) {
            activity.titleLagText.setVisibility(View.GONE);
        } else if (offset == 0) {
            activity.titleLagText.setVisibility(View.VISIBLE);
        }
        ViewPropertyAnimator viewPropertyAnimator1;
        // A cached range of 250 gives a threshold of 100. A sum under 100 fades the title in and
        // the top text out on every callback. A sum of 100 or more fades them back only once after
        // a collapse.
        if (scrollRange / 2.5 > sum) {
            collapsed = true;

            ViewPropertyAnimator animator = activity.topText.animate();
            animator = animator.alpha(0.0F);
            long duration = 200;
            animator = animator.setDuration(duration);
            long startDelay = 0;
            animator = animator.setStartDelay(startDelay);
            ViewPropertyAnimator viewPropertyAnimator = activity.titleLagText.animate();
            viewPropertyAnimator = viewPropertyAnimator.alpha(1.0F);
            viewPropertyAnimator1 = viewPropertyAnimator;

        } else {
            // Without a prior collapse there is nothing to reverse, so no animation starts.
            if (!collapsed) return;
            collapsed = false;

            ViewPropertyAnimator animator = activity.topText.animate();
            animator = animator.alpha(1.0F);
            long duration = 200;
            animator = animator.setDuration(duration);
            long startDelay = 0;
            animator = animator.setStartDelay(startDelay);

            ViewPropertyAnimator viewPropertyAnimator = activity.titleLagText.animate();
            viewPropertyAnimator = viewPropertyAnimator.alpha(0.0F);
            viewPropertyAnimator1 = viewPropertyAnimator;
        }

        // Gives the title fade the same 200 ms duration and zero delay as the top-text fade.
        viewPropertyAnimator1
                .setDuration(200)
                .setStartDelay(0);
    }

    public MainAppBarOffsetListener(MainActivity activity) {

        this.activity = activity;
        collapsed = false;
        scrollRange = -1;
    }
}
