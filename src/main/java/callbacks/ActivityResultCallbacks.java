package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Activity-result callbacks that need no screen, chosen by kind. Kind 4: the return from the
 * overlay-permission settings screen; its outcome is taken by the app-op watcher
 * (OverlayPermissionListener), so the result itself is not used.
 */
public final class ActivityResultCallbacks implements ActivityResultCallback<ActivityResult> {
    public final int kind;

    public ActivityResultCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 4:
            default:
                return;
        }
    }
}
