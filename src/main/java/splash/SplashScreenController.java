package splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zentarel.phonecontacts.addressbook.R;

import app.splash.SplashLoadListener;

/**
 * Splash screen of an activity started with the splash theme (the system draws the splash from
 * the window theme on API 31+). install() switches the activity to the app theme for its own
 * content; the load listener holds the first frame, and so the splash, until it may proceed.
 */
public final class SplashScreenController {
    public final Activity activity;

    public SplashScreenController(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        activity.setTheme(R.style.AppTheme);
    }

    public void setLoadListener(SplashLoadListener listener) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (listener.canProceed()) {
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
                return false;
            }
        });
    }
}
