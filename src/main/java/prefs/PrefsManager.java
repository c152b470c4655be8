/*
 * Wraps one SharedPreferences and its editor as a shared singleton. Reads go straight to prefs,
 * with false as the default unless one is given. Each putBoolean commits at once, so the value is
 * written when the call returns.
 */
package prefs;

import android.content.SharedPreferences;

/**
 * Process-wide access to the "perfutilkey" preference file. BoloApplication binds prefs and
 * editor before anything reads them.
 */
public final class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();
    /**
     * Both prefs and editor stay null until assigned, so any call made earlier throws
     * NullPointerException.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public boolean initialized;

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
