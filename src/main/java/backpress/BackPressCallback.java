package backpress;

import androidx.activity.OnBackPressedCallback;

/**
 * Back handlers, chosen by kind. Kind 1 (SplashActivity) takes Back and ignores it, so the start
 * screen is not left while it is routing.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public BackPressCallback(int kind, Object owner, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1:
            default:
                return;
        }
    }
}
