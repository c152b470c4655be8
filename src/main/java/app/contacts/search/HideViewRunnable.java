/*
 * Hides the scroll-to-top button of the ContactSearchView reached through a ScrollStateListener's
 * owner, when run as a Runnable.
 */
package app.contacts.search;

import android.view.View;

import app.scroll.ScrollStateListener;

public final class HideViewRunnable implements Runnable {
    public final int kind;
    public final ScrollStateListener holder;

    public HideViewRunnable(ScrollStateListener holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Both kinds do the same thing, so kind does not change the result.
        switch (this.kind) {
            case 0:
                ((ContactSearchView) this.holder.owner).scrollButton.setVisibility(View.GONE);
                return;
            default:
                ((ContactSearchView) this.holder.owner).scrollButton.setVisibility(View.GONE);
                return;
        }
    }
}
