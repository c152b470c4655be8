/*
 * Launch screen that resets call and ad state, asks for consent information, and then routes to
 * MainActivity, LanguageActivity or PermissionDefaultDialer. onCreate sets the theme and shows
 * either the system splash or a plain layout, then starts the consent request. onResume picks the
 * flow up again after the screen returns from the background, using the static paused flag that
 * onPause sets. openNextScreen makes the routing decision and finishes this activity in each
 * branch that starts another screen.
 */
package com.zentarel.phonecontacts.addressbook;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import app.ads.AdUtils;
import app.ads.AppOpenAdManager;
import app.ads.AppPrefs;

import backpress.BackPressCallback;

import base.ThemeHelper;
import base.ThemedActivity;

import app.compat.DispatchCallback;

import com.zentarel.phonecontacts.addressbook.activity.LanguageActivity;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;

import consent.ConsentCallback;

import app.call.res.ConsentManager;
import app.call.res.ContactUtils;
import app.call.res.SplashGate;

import app.device.CallPermissions;

import app.util3.AdDisplayHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import notification.NotificationHelper;

import prefs.PrefsManager;

import splash.SplashScreenController;
import splash.SplashScreenInstaller;

import app.common.AppUtils;

public class SplashActivity extends ThemedActivity {
    public ConsentManager adManager;
    public AdDisplayHelper startupHelper;
    public final AtomicBoolean launched = new AtomicBoolean(false);

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes 2 when NIGHT_MODE is stored as true and 1 otherwise. onStart repeats this so that
        // a change made on another screen applies when this one returns.
        ThemeHelper.setNightMode(
                PrefsManager.getInstance().getBoolean("NIGHT_MODE", false)
                        ? 2
                        : 1);
        SplashScreenInstaller splashScreen;
        // The check is strictly greater than S, so Android S itself gets the plain layout. The
        // system splash is also used only once a language has been chosen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S && BoloApplication.getInstance().getBooleanPref("isLanguageSelected")) {
            splashScreen = new SplashScreenInstaller(this);
            SplashScreenController controller = splashScreen.controller;
            controller.install();
            controller.setLoadListener(new SplashGate(this, 0));
        } else {
            setContentView(R.layout.activity_splash);
        }
        // Resets these shared SIM statics on every launch to -2, -2 and slot 0.
        ContactUtils.defaultSubId = -2;
        ContactUtils.activeSubId = -2;
        ContactUtils.simSlot = 0;
        // Drops any app-open ad held from an earlier launch.
        AppOpenAdManager.ad = null;
        // reading the field initializes AdUtils
        ArrayList contacts = AdUtils.contacts;
        AppPrefs helper = new AppPrefs(this);
        helper.setAppOn(false);

        startupHelper = new AdDisplayHelper(2);

        Context applicationContext = getApplicationContext();
        // Creates the shared ConsentManager lazily with the application context rather than this
        // activity.
        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(applicationContext);
        }
        ConsentManager manager = ConsentManager.instance;
        adManager = manager;
        DispatchCallback callback = new DispatchCallback(this, 3);
        // The consent request carries debug settings with a test device id. onUpdated and onFailed
        // both wrap the same DispatchCallback, so success and failure both reach it.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID").build();
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings)
                .build();
        ConsentCallback onUpdated = new ConsentCallback(1, this, callback);
        DispatchCallback onFailed = new DispatchCallback(callback, 2);
        manager.consentInformation.requestConsentInfoUpdate(this, parameters, onUpdated, onFailed);
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(1, this, true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when onPause set the flag, meaning the screen is coming back from the
        // background. On its first resume after onCreate the flag is normally false.
        if (BoloApplication.paused) {
            BoloApplication.paused = false;
            if(!BoloApplication.getInstance().getBooleanPref("isLanguageSelected")){
                // With no language chosen yet, the ad is shown first and SplashGate continues the
                // flow; otherwise routing happens straight away.
                startupHelper.showAd(this, new SplashGate(this, 2));
            }else {
                openNextScreen();
            }
        }
    }

    public void openNextScreen() {
        // Stops here if the activity is closing or in the background, so a late callback cannot
        // launch a screen from behind.
        if (this.isDestroyed() || this.isFinishing() || BoloApplication.paused) return;
        CallPermissions permissions = new CallPermissions(this);
        // MainActivity is chosen only when the call permissions are granted (checked with the
        // default-dialer status) and overlay drawing is allowed.
        if (permissions.checkPermissions(AppUtils.isDefaultDialer(this)) && Settings.canDrawOverlays(this)) {
            new NotificationHelper(BoloApplication.instance).setShown(false);
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            // Without full permissions, language selection comes before the permission screen. It
            // is opened with its back option turned off.
            if (!(BoloApplication.getInstance().getBooleanPref("isLanguageSelected"))) {
                Intent intent = new Intent(this, LanguageActivity.class);
                intent.putExtra("isShowBack", false);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, PermissionDefaultDialer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        ThemeHelper.setNightMode(
                PrefsManager.getInstance().getBoolean("NIGHT_MODE", false)
                        ? 2
                        : 1);

        // Applies the saved language as the default locale and writes it into the resources
        // configuration on every start.
        Locale locale = new Locale(BoloApplication.getInstance().prefs.getString("pref_selected_language", ""));
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        createConfigurationContext(config);
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        // Clearing the flag here stops a later splash instance from treating its first resume as a
        // return from the background.
        BoloApplication.paused = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        BoloApplication.paused = true;
        super.onPause();
    }
}
