package splash;

import android.app.Activity;

/**
 * Entry to the splash screen of an activity: holds its controller.
 */
public final class SplashScreenInstaller {
    public final SplashScreenController controller;

    public SplashScreenInstaller(Activity activity) {
        this.controller = new SplashScreenController(activity);
    }
}
