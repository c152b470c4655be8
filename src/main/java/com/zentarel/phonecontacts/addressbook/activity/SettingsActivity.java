/*
 * Shows the settings screen. onCreate first applies the saved language to the resources, then
 * inflates the layout. Each switch is set from PrefsManager with its own default before a
 * SettingsSwitchListener is attached, and the listener's number decides what it does. Rows and
 * buttons get SettingsClickListener instances told apart by number. The static getAutoReply gives
 * other code the auto-reply text, and back navigation sends the user to MainActivity while the
 * adsEnabled flag is set.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;

import app.call.res.ViewIds;

import java.util.Locale;

import base.BaseActivity;

import app.ui.listeners.SettingsClickListener;
import app.ui.listeners.SettingsSwitchListener;

import app.ads.AppPrefs;

import app.util3.ItemClickListener;

import com.android.billingclient.api.BillingClient;

import prefs.PrefsManager;

public class SettingsActivity extends BaseActivity {

    public Switch enableCallDialogSwitch;
    public Switch callerNameSwitch;
    public Switch flashSwitch;
    public Switch afterCallSwitch;
    public Switch dialpadSoundSwitch;
    public Switch themeSwitch;
    public AppCompatTextView themeText;
    public LinearLayoutCompat removeAdsLayout;
    public AppPrefs appPrefs;

    public static final int DEFAULT_INT = 0;


    public BillingClient billingClient;


    /**
     * Returns the stored "auto_reply" text, or the bundled auto_reply_txt string when nothing is
     * stored; a stored empty string is returned as it is, because only null falls back.
     */
    public static String getAutoReply(BoloApplication boloApplication) {
        String string = ((SharedPreferences) PrefsManager.getInstance().prefs).getString("auto_reply", null);
        String autoReply;
        if (string == null) {
            autoReply = boloApplication.getResources().getString(R.string.auto_reply_txt);
        } else {
            autoReply = string;
        }
        return autoReply;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set as the JVM default and written into the resource configuration before
        // setContentView, so the layout inflates in the chosen language.
        Locale newLocale = new Locale(BoloApplication.instance.prefs.getString("pref_selected_language", ""));
        Locale.setDefault(newLocale);
        Configuration config = getResources().getConfiguration();
        createConfigurationContext(config);
        config.locale = newLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_settings);
        appPrefs=new AppPrefs(this);
        findViewById(ViewIds.ivBack).setOnClickListener(new SettingsClickListener(this, 6));
        removeAdsLayout = findViewById(ViewIds.linRemoveAds);
        // The remove-ads row is hidden when its flag is set, but its click listener is still
        // attached below.
        if (BoloApplication.instance.getBooleanPref("is_remove_ads")) {
            removeAdsLayout.setVisibility(View.GONE);
        }
        removeAdsLayout.setOnClickListener(new SettingsClickListener(this, 8));
        themeText = findViewById(ViewIds.tvTheme);
        AppCompatTextView tv_language_selection = findViewById(ViewIds.btnLanguage);
        tv_language_selection.setOnClickListener(new SettingsClickListener(this, 9));
        findViewById(ViewIds.caller_name_layout).setOnClickListener(new SettingsClickListener(this, 10));
        findViewById(ViewIds.linShowAfterCall).setOnClickListener(new SettingsClickListener(this, 11));
        findViewById(ViewIds.tvQuickDecline).setOnClickListener(new SettingsClickListener(this, 12));
        callerNameSwitch = findViewById(ViewIds.caller_name_switch);
        // Each switch gets its stored state before its listener is attached, so setting the
        // starting value does not fire the listener.
        callerNameSwitch.setChecked(PrefsManager.getInstance().getBoolean("caller_name_should_speak"));
        callerNameSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 4));
        LinearLayoutCompat flash_layout = findViewById(ViewIds.flash_layout);
        // The flash row is hidden on devices without a camera flash, but its click listener is
        // still set.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flash_layout.setVisibility(View.GONE);
        }
        flash_layout.setOnClickListener(new SettingsClickListener(this, 13));
        flashSwitch = findViewById(ViewIds.flash_switch);
        flashSwitch.setChecked(PrefsManager.getInstance().getBoolean("led_flash"));
        flashSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 5));
        afterCallSwitch = findViewById(ViewIds.after_call_switch);
        // After-call display, dialpad sound and the call dialog default to on when never stored;
        // night mode defaults to off.
        afterCallSwitch.setChecked(PrefsManager.getInstance().getBoolean("after_caller_id", true));
        afterCallSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));
        themeSwitch = findViewById(ViewIds.swTheme);
        themeSwitch.setChecked(PrefsManager.getInstance().getBoolean("NIGHT_MODE", false));
        // The theme label follows the same NIGHT_MODE value as the switch.
        if (PrefsManager.getInstance().getBoolean("NIGHT_MODE", false)) {

            themeText.setText(getString(R.string.title_dark_mode));
        } else {

            themeText.setText(getString(R.string.title_light_mode));
        }
        themeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
        dialpadSoundSwitch = findViewById(ViewIds.swDialpadSound);
        dialpadSoundSwitch.setChecked(PrefsManager.getInstance().getBoolean("isDialPadSoundEnable", true));
        dialpadSoundSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));
        findViewById(ViewIds.linDialpadSound).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(ViewIds.enable_callDialog_layout).setOnClickListener(new SettingsClickListener(this, 1));
        enableCallDialogSwitch = findViewById(ViewIds.enable_callDialog);
        enableCallDialogSwitch.setChecked(PrefsManager.getInstance().getBoolean("_call_dialog", true));
        enableCallDialogSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 3));
        findViewById(ViewIds.call_block_layout).setOnClickListener(new SettingsClickListener(this, 2));
        findViewById(ViewIds.layRateus).setOnClickListener(new SettingsClickListener(this, 3));
        findViewById(ViewIds.layAboutuse).setOnClickListener(new SettingsClickListener(this, 4));
        findViewById(ViewIds.layShare).setOnClickListener(new SettingsClickListener(this, 5));
        findViewById(ViewIds.layPrivacy).setOnClickListener(new SettingsClickListener(this, 7));
        View viewInvert = findViewById(ViewIds.view_red_green);
        // A stored INVERT_CALL_PICK_UP turns the view 180 degrees around its Y axis, which mirrors
        // it; the click listener gets the view so it can change it.
        viewInvert.setRotationY(PrefsManager.getInstance().getBoolean("INVERT_CALL_PICK_UP") ? 180f : 0f);
        findViewById(ViewIds.call_invert_layout).setOnClickListener(new ItemClickListener(4, this, viewInvert));
    }




   @Override
   public final void onBackPressed() {
        // While the flag is set, back clears it, opens MainActivity with "isOpenScreen", and
        // finishes every activity in the task; otherwise the default back handling runs.
        if (BoloApplication.adsEnabled) {
            BoloApplication.adsEnabled = false;
            Intent nextActivityClass = new Intent(SettingsActivity.this, MainActivity.class).putExtra("isOpenScreen", true);
            startActivity(nextActivityClass);
            finishAffinity();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {

        super.onResume();
    }

    /**
     * Only the video_call view opens VideoCallSettings; any other view id does nothing.
     */
    public void settingsItemClick(View view) {
        if (view.getId() == ViewIds.video_call)
            startActivity(new Intent(SettingsActivity.this, VideoCallSettings.class));
    }
}
