package app.ui.listeners;

import app.indexscroll.ScrollHelper;

/**
 * Hides the scroll indicator of an index bar.
 */
public final class IndexHideRunnable implements Runnable {
    public final ScrollHelper helper;

    public IndexHideRunnable(ScrollHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        ScrollHelper.setAlpha(helper, 0);
    }
}
