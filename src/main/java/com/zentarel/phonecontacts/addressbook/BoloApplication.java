/*
 * Sets up process-wide state when the app starts. onCreate publishes the singleton, opens the
 * preferences file named after the app, and binds PrefsManager to its own file. Unless the
 * is_remove_ads flag is set, it then decrypts a request URL and queues a text request whose
 * replies go to StartupRequestListener. initAppDefaults is a separate step that runs once: it
 * writes first-run defaults through PrefsManager and then starts call monitoring, so it depends on
 * onCreate having bound PrefsManager first. The instance helpers read and write the app-named
 * preferences, falling back to false, 0 or "all".
 */
package com.zentarel.phonecontacts.addressbook;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import app.ads.AppOpenAdManager;
import app.ads.AppPrefs;

import callservice.CallMonitor;

import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;

import app.call.res.StartupRequestListener;

import dialer.keypad.CallApp;

import helpers.RequestQueueHolder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import network.Request;
import network.RequestQueue;

import networkrequests.TextRequest;

import prefs.PrefsManager;

import tracking.AppTracker;

import app.common.AppUtils;

public class BoloApplication extends Application {
    /**
     * Assigned in onCreate and null before then, so getInstance is only useful after the
     * Application has been created.
     */
    public static BoloApplication instance;
    /**
     * SplashActivity sets this in onPause and clears it in onResume and onDestroy, so it reads
     * true while that screen is in the background.
     */
    public static boolean paused;
    public SharedPreferences.Editor prefsEditor;
    public AppPrefs appHelper;
    public SharedPreferences prefs;
    public static int launchCount;
    /**
     * Guards initAppDefaults so that its body runs at most once for this Application instance.
     */
    public boolean initialized = false;
    public static boolean adsEnabled;
    public boolean debugMode = false;

    public static BoloApplication getInstance() {
        return instance;
    }

    /**
     * The first call sets initialized and every later call returns at once. Defaults are written
     * only when the app_init key is absent. Tracking init, the app_init marker and call listening
     * happen on that first call whatever the stored state is.
     */
    public void initAppDefaults() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (!PrefsManager.getInstance().contains("app_init")) {
            PrefsManager.getInstance().putBoolean("enable_bolo", true);
            PrefsManager.getInstance().putBoolean("led_flash", false);
            PrefsManager.getInstance().putBoolean("caller_name_should_speak", false);
            PrefsManager.getInstance().putBoolean("voice_recog", false);
            PrefsManager prefsManager = PrefsManager.getInstance();
            // reading the field initializes ActivityBlockCallList
            int blockFlag = ActivityBlockCallList.defaultFlag;
            prefsManager.putBoolean("_call_dialog", true);

            // Picks the default video-call app by checking WhatsApp first and Tachyon second, with
            // NONE as the fallback. The enum's string form is stored under _v_app.
            CallApp app;
            if (AppUtils.hasWhatsApp()) {
                app = CallApp.WHATSAPP;
            } else if (AppUtils.hasTachyonInstalled()) {
                app = CallApp.DUO;
            } else {
                app = CallApp.NONE;
            }
            // Writes through the raw editor and commits right away, so _v_app is put before the
            // INVERT_CALL_PICK_UP and app_init values below.
            PrefsManager appPrefsManager = PrefsManager.getInstance();
            String appName = app.toString();
            ((SharedPreferences.Editor) appPrefsManager.editor).putString("_v_app", appName);
            ((SharedPreferences.Editor) appPrefsManager.editor).commit();
            PrefsManager.getInstance().putBoolean("INVERT_CALL_PICK_UP", false);
        }
        AppTracker.init(this);
        // Comes after all the defaults, so later launches skip the block above only once every
        // default has been put.
        PrefsManager.getInstance().putBoolean("app_init", true);
        CallMonitor.instance.startListening(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // getBooleanPref, getIntPref, getAccountType and the put helpers all use this file, not
        // the perfutilkey file that PrefsManager uses.
        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        appHelper = new AppPrefs(this);
        PrefsManager prefsManager = PrefsManager.getInstance();
        Context context = instance;
        // Binds PrefsManager to perfutilkey only when nothing has bound it yet, so an existing
        // binding is left untouched.
        if (!prefsManager.initialized) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("perfutilkey", Context.MODE_PRIVATE);
            prefsManager.prefs = sharedPreferences;
            prefsManager.editor = sharedPreferences.edit();
            prefsManager.initialized = true;
        }
        // From Android P, WebView will not share one data directory between processes. Any process
        // whose name differs from the package name therefore gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!this.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Built only for its constructor's side effects; the reference is not kept.
        new AppOpenAdManager(instance);
        // The flag defaults to false, so a fresh install sends the startup request.
        if (!this.getBooleanPref("is_remove_ads")) {
            RequestQueue requestQueue = RequestQueueHolder.getRequestQueue(BoloApplication.this);
            String oldTestUrl = null;
            // Decrypts a Base64 payload with AES/CBC/PKCS5 padding, using the two 16-character
            // strings as IV and key. Any failure is only printed and leaves oldTestUrl null, and
            // the request below is still built with that value.
            try {
                String key = "encryptionIntVec";
                String key2 = "AES_KEY_16_BYTES";
                Cipher cipher = null;
                IvParameterSpec ivSpec = new IvParameterSpec(key.getBytes("UTF-8"));
                SecretKeySpec secretKey = new SecretKeySpec(key2.getBytes("UTF-8"), "AES");

                cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
                byte[] encrypted = android.util.Base64.decode("7+dH3xwW79YajlGM74j5OKZ6Z6wBx7zUfM+f4xFUnE18qcgC4roZdtTR4a8tVb+sO3jE0IXbGckUIkXKYke0Fy6i8DYxSrhE2gpgEl5C41gIMiwZpxpN28VseCI21fNfOJZwpigp5z4+JYmlrfIz2A==", android.util.Base64.DEFAULT);
                // The String constructor uses the platform default charset, which is UTF-8 on
                // Android.
                oldTestUrl = new String(cipher.doFinal(encrypted));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // One listener class is passed for both the success callback and the error callback.
            Request req = new TextRequest(oldTestUrl, new StartupRequestListener(BoloApplication.this), new StartupRequestListener(BoloApplication.this));
            // Queues the request by hand. It links the request to the queue, registers it in
            // currentRequests under that set's lock, and assigns a sequence number. It then starts
            // the queue and routes the request to the network queue or the cache queue depending
            // on shouldCache.
            req.requestQueue = requestQueue;
            synchronized (requestQueue.currentRequests) {
                requestQueue.currentRequests.add(req);
            }
            // Takes the number from the queue's atomic counter, so each request gets a distinct,
            // increasing sequence.
            req.sequence = requestQueue.sequenceGenerator.incrementAndGet();
            req.addMarker("add-to-queue");
            requestQueue.start();
            if (!req.shouldCache) {
                requestQueue.networkQueue.add(req);
            } else {
                requestQueue.cacheQueue.add(req);
            }

        }
    }

    /**
     * Returns true only when there is an active network that is both available and connected. A
     * null active network or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBooleanPref(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * A missing key reads as 0.
     */
    public int getIntPref(String key) {
        return prefs.getInt(key, 0);
    }


    /**
     * A missing accountType reads as "all".
     */
    public String getAccountType() {
        return prefs.getString("accountType", "all");
    }

    /**
     * commit writes synchronously, so the value is stored before this returns.
     */
    public void putBooleanPref(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    /**
     * Takes the value first and the key second, the reverse of putBooleanPref.
     */
    public void putIntPref(int value, String key) {
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }
}
