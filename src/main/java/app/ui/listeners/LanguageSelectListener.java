/*
 * Handles the language screen, where kind 0 goes back and any other kind saves the chosen language
 * code, applies it as the default and resource locale, then moves on. The destination depends on
 * how the screen was opened. With a back button, MainActivity is restarted and the whole task is
 * finished so earlier screens are rebuilt. Otherwise, the next screen is MainActivity or the
 * default dialer permission screen, depending on the call permission check.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.LanguageActivity;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;

import java.util.Locale;

import app.common.AppUtils;
import app.device.CallPermissions;

public final class LanguageSelectListener implements View.OnClickListener {
    public final int kind;
    public final LanguageActivity activity;

    public LanguageSelectListener(LanguageActivity languageActivity, int kind) {
        this.kind = kind;
        this.activity = languageActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        LanguageActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                // Stores the chosen language and applies it to the resources
                BoloApplication application = BoloApplication.instance;
                String langCode = activity.selectedLanguage.getLangCode();
                application.prefsEditor.putString("pref_selected_language", langCode);
                // commit writes synchronously, so the value read back below is the code just
                // chosen.
                application.prefsEditor.commit();
                BoloApplication.instance.putBooleanPref("isLanguageSelected", true);
                // The locale is built from the stored preference, not from langCode directly, so
                // both always agree.
                Locale locale = new Locale(BoloApplication.instance.prefs.getString("pref_selected_language", ""));
                Locale.setDefault(locale);
                Configuration configuration = activity.getResources().getConfiguration();
                activity.createConfigurationContext(configuration);
                // The locale must be set on the configuration before updateConfiguration, or the
                // resources keep the old language.
                configuration.locale = locale;
                activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
                Intent intent;
                if (activity.showBackButton) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finishAffinity();
                } else {
                    // checkPermissions gets whether the app is the default dialer; a false result
                    // sends the user to the permission screen, started in a new task.
                    if (!new CallPermissions(activity).checkPermissions(AppUtils.isDefaultDialer(activity))) {
                        intent = new Intent(activity, PermissionDefaultDialer.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent = new Intent(activity, MainActivity.class);
                    }
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
