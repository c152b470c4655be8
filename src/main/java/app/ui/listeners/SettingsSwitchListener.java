/*
 * Saves each settings switch change into a boolean in PrefsManager, with the key chosen by the
 * option given at construction. Option 1 also applies the night-mode setting at once and relabels
 * the theme row. Option 4 shows a one-time explanation the first time caller-name speaking is
 * enabled. Each other option only saves its switch value.
 */
package app.ui.listeners;

import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;

import prefs.PrefsManager;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int option;
    public SettingsSwitchListener(SettingsActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (option) {
            case 0:
                PrefsManager.getInstance().putBoolean("after_caller_id", isChecked);
break;
            case 1:
                // setDefaultNightMode applies the mode app-wide, and AppCompat recreates started
                // activities to match. NIGHT_MODE is saved before that happens.
                PrefsManager.getInstance().putBoolean("NIGHT_MODE", isChecked);
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    activity.themeText.setText(activity.getString(R.string.title_dark_mode));
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    activity.themeText.setText(activity.getString(R.string.title_light_mode));
                }

                // adsEnabled is set to true after every theme change, whether dark or light was
                // chosen.
                BoloApplication.adsEnabled = true;
                break;
            case 2:
                PrefsManager.getInstance().putBoolean("isDialPadSoundEnable", isChecked);
                break;
            case 3:
                PrefsManager.getInstance().putBoolean("_call_dialog", isChecked);
                break;
            case 4:
                PrefsManager.getInstance().putBoolean("caller_name_should_speak", isChecked);
                // Explain the feature only the first time it is turned on
                if (isChecked && !PrefsManager.getInstance().getBoolean("CALLER_NAME_INFO_TOAST", false)) {
                    Toast.makeText(activity, R.string.caller_name_on_msg, Toast.LENGTH_SHORT).show();
                    PrefsManager.getInstance().putBoolean("CALLER_NAME_INFO_TOAST", true);
                }
                break;
            default:
                // Any option above 4 is treated as the LED flash switch.
                PrefsManager.getInstance().putBoolean("led_flash", isChecked);
                break;
        }
    }
}
