package profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Posted a few seconds after start-up: kind 0 writes the baseline profile on a background thread.
 */
public final class ProfileInstallRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileInstallRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        new Thread(() -> ProfileInstaller.writeProfile(context), "ProfileInstaller").start();
    }
}
