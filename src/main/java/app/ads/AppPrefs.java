/*
 * Wraps the private SharedPreferences file USER PREFS with one editor created at construction;
 * setAppOn writes the AppOnOff flag and commits it synchronously.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {
    public final SharedPreferences.Editor editor;
    public final SharedPreferences preferences;

    public AppPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("USER PREFS", Context.MODE_PRIVATE);
        this.preferences = sharedPreferences;
        this.editor = sharedPreferences.edit();
    }

    public final void setAppOn(boolean z) {
        this.editor.putBoolean("AppOnOff", z).commit();
    }
}
