package base;

import androidx.appcompat.app.AppCompatDelegate;

public final class ThemeHelper {
    /**
     * 1 is the light theme, 2 the dark one (AppCompatDelegate's night modes).
     */
    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
