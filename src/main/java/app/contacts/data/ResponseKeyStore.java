/*
 * Persists a list of strings in the default shared preferences as a single joined value under
 * "responseKey", and splits it back into a list on load.
 */
package app.contacts.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class ResponseKeyStore {
    public final SharedPreferences preferences;

    public ResponseKeyStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final void saveResponseKeys(ArrayList<String> responseKeys) {
        Object[] objectArr = responseKeys.toArray(new String[0]);
        // Joining flattens the list into one preference string. A string that itself contains the
        // separator comes back as several entries after loading.
        String join = TextUtils.join("‚‗‚", (String[]) objectArr);
        this.preferences.edit().putString("responseKey", join).apply();
    }

    public final ArrayList loadResponseKeys() {
        String string = this.preferences.getString("responseKey", "");
        String[] split = TextUtils.split(string, "‚‗‚");
        // Wrapping Arrays.asList in a new ArrayList gives callers a list they can add to and
        // remove from.
        return new ArrayList(Arrays.asList(split));
    }

}
