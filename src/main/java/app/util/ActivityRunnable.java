package app.util;

import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;

/**
 * Posted to the main thread after background work on a screen. Kind 12: a recent search was
 * deleted, so the search screen reloads its recent searches.
 */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
            default:
                ((SearchActivity) target).loadRecents();
                break;
        }
    }
}
